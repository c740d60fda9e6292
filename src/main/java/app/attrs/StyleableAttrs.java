package app.attrs;

import th.or.torlanor.thaipbsnews.R;

/**
 * Attribute arrays for obtainStyledAttributes, in place of R.styleable: the attrs are declared in
 * res/values/attrs.xml, and each array lists them in ascending id order, as the framework needs.
 */
public final class StyleableAttrs {
    /** App* text views: index 0 is the asset font name. */
    public static final int[] attrIds = { R.attr.customFont };
    /** Ratio views: index 0 the width part, index 1 the height part. */
    public static final int[] ratioAttrs = { R.attr.ratioWidth, R.attr.ratioHeight };
    /** CustomVideoView: index 0 is the full-screen flag. */
    public static final int[] videoViewAttrs = { R.attr.fullScreen };
    /** CustomLiveVideoView: index 0 is the full-screen flag. */
    public static final int[] liveVideoViewAttrs = { R.attr.fullScreen };

    /**
     * No instances are made; the class only holds the arrays, whose contents callers must leave
     * unchanged since they are public and shared.
     */
    private StyleableAttrs() {
    }
}
