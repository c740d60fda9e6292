package ui;

/**
 * Helper object to hold IDs used by ViewTagKt.
 */
public final class TagIds {
    /**
     * Key for View.setTag(int, Object). Android accepts only application resource ids here, so
     * replace it only with another id.
     */
    public static final int viewTagKey = 2131362801;
}
