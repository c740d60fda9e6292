/*
 * Holds one integer resource identifier as a public compile-time constant.
 */
package solridor;

public final class ResourceIdsC {

  public static final int resId = 2131755042;
}
