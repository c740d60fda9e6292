/*
 * LinearLayout that can fix its height from its width by a ratio read from two XML attributes.
 * When both ratio values are set and nonzero, and the width spec is positive as a raw int, the
 * children are laid out against an EXACTLY height computed from the width. Otherwise measurement
 * is the normal LinearLayout measurement.
 */
package th.or.torlanor.thaipbsnews.UI.CustomView.Layout;

import app.attrs.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomLinearLayoutRatio extends LinearLayout {
    float ratioWidth = 0;
    float ratioHeight = 0;

    public CustomLinearLayoutRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAttr(attrs);
    }

    /**
     * The ratio is applied only when the first attribute has a value and both parsed floats are
     * nonzero. Otherwise, or if reading the attributes throws, both fields stay 0 and the layout
     * measures normally.
     */
    private void setupAttr(AttributeSet attrs) {
        try {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.ratioAttrs);
            if (a.getString(0) != null) {
                float tempWidthRatio = a.getFloat(0, 0);
                float tempHeightRatio = a.getFloat(1, 0);
                if (tempWidthRatio != 0f && tempHeightRatio != 0f) {
                    ratioWidth = tempWidthRatio;
                    ratioHeight = tempHeightRatio;
                }
            }
            a.recycle();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // EXACTLY specs are positive ints, but AT_MOST specs are negative, so an AT_MOST width
        // falls through to the last branch unchanged.
        if (ratioWidth == 0 || ratioHeight == 0) {
            super.onMeasure(widthSpec, heightSpec);
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        } else if (widthSpec > 0) {
            // The height is computed from the width size alone, using the float ratio values.
            int calculatedHeight = MeasureSpec.makeMeasureSpec(
                    (int) (MeasureSpec.getSize(widthSpec) / ratioWidth * ratioHeight), MeasureSpec.EXACTLY);
            // With a 16:9 ratio and a width of 300 the height is 300 / 16 * 9, which is 168.75,
            // truncated to 168 by the int cast.
            super.onMeasure(widthSpec, calculatedHeight);
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
            return;
        } else {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
    }
}
