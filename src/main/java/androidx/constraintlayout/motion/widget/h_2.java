/*
 * Holds a progress value and, on each setProgress call, passes it to x for a set of views. When d
 * is positive, those views are the first d entries of the array that l returns for the parent.
 * Otherwise they are every child of the parent that is not itself an h_2. Two flags are read from
 * XML attributes in m and exposed through v and u, while t always returns false. The overrides of
 * j_2.d_2, together with x and w, have empty bodies, so subclasses supply behaviour by overriding
 * them.
 */
package androidx.constraintlayout.motion.widget;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

public class h_2 extends androidx.constraintlayout.widget.c_2 implements j_2.d_2 {

    /**
     * Stored before the views are updated, so getProgress returns the new value even while x runs.
     */
    private float o;
    private boolean m;
    private boolean n;

    protected View[] p;

    protected h_2() {
        super(null);
    }

    @Override
    protected void m(AttributeSet attrs) {
        super.m(attrs);
        if (attrs != null) {
            // Looping up to getIndexCount visits only the attributes set in XML, so each flag
            // keeps its default of false when its attribute is absent.
            TypedArray a = getContext().obtainStyledAttributes(attrs, androidx.constraintlayout.widget.k_2.B6);
            final int N = a.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = a.getIndex(i);
                if (attr == androidx.constraintlayout.widget.k_2.D6) {
                    m = a.getBoolean(attr, m);
                } else if (attr == androidx.constraintlayout.widget.k_2.C6) {
                    n = a.getBoolean(attr, n);
                }
            }
            // The TypedArray goes back to the framework pool here and must not be read after this
            // call.
            a.recycle();
        }
    }

    public boolean u() {
        return n;
    }

    public boolean v() {
        return m;
    }

    public boolean t() {
        return false;
    }

    @Override
    public void a(j_2 motionLayout, int id, int start, float tween) {

    }

    @Override
    public void b(j_2 motionLayout, int startId, int endId) {

    }

    /**
     * Hook applied to each chosen view; it does nothing here, so setProgress has no visible effect
     * unless a subclass overrides it.
     */
    public void x(View view, float progress) {

    }

    public float getProgress() {
        return o;
    }

    public void setProgress(float progress) {
        this.o = progress;
        // Apply to the referenced views if there are any, otherwise to every sibling that is not a helper
        if (d > 0) {
            final ViewParent parent = getParent();
            // p is refilled from the parent on every call, and the cast requires the parent to be
            // a ConstraintLayout.
            p = l(((ConstraintLayout) parent));
            for (int i = 0; i < d; i++) {
                View view = p[i];
                x(view, progress);
            }
        } else {
            ViewGroup parent = ((ViewGroup) getParent());
            int layoutDuration = parent.getChildCount();
            for (int i = 0; i < layoutDuration; i++) {
                View child = parent.getChildAt(i);
                // Skips every h_2 child, including this one, so one helper never drives another
                // through x.
                if (child instanceof h_2) {
                    continue;
                }
                x(child, progress);
            }
        }
    }

    @Override
    public void c(j_2 motionLayout, int currentId) {

    }

    public void w(Canvas canvas) {

    }
}
