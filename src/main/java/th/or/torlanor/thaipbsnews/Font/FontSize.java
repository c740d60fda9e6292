/*
 * Integer constants for three font size levels, numbered 0 to 2.
 */
package th.or.torlanor.thaipbsnews.Font;

public class FontSize {

    public final static int SMALL = 0;
    public final static int NORMAL = 1;
    public final static int LARGE = 2;

}
