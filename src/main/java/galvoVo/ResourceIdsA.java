/*
 * Holds one integer resource identifier as a public compile-time constant.
 */
package galvoVo;

public final class ResourceIdsA {

  public static final int resId = 2130968829;
}
