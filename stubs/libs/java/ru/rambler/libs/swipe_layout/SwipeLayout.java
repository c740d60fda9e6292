// Stand-in for the SwipeLayout library (ru.rambler.libs.swipe_layout), which no registry serves:
// only what the app uses, written from its callers (bookmarklist.BookmarkExpandableAdapter and the
// item_bookmark layout).
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row whose last child (the surface, drawn on top) slides left under the finger to show the
 * children laid behind it at its right end (e.g. a delete button). Released past half of their width it stays
 * open, else it slides back; {@link #animateReset()} closes it.
 */
public class SwipeLayout extends FrameLayout {

    private final int touchSlop;
    private float downX, downY, startTranslation;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    /** How far the surface may slide: the widest child behind it. */
    private int revealWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount() - 1; i++) width = Math.max(width, getChildAt(i).getWidth());
        return width;
    }

    /** Slides the surface back to its place, closing the row. */
    public void animateReset() {
        if (surface() != null) surface().animate().translationX(0).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (surface() == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = surface().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                dragging = dx > touchSlop && dx > Math.abs(ev.getY() - downY);
                if (dragging) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (surface() == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = startTranslation + ev.getX() - downX;
                surface().setTranslationX(Math.max(-revealWidth(), Math.min(0, x)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                boolean open = -surface().getTranslationX() > revealWidth() / 2f;
                surface().animate().translationX(open ? -revealWidth() : 0).start();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
