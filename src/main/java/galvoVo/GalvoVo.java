/*
 * Holds one integer resource identifier as a public compile-time constant.
 */
package galvoVo;

public final class GalvoVo {

  public static final int resId = 2131821077;
}
