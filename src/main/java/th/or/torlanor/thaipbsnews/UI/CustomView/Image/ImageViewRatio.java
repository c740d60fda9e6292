/*
 * Image view that can force its height to follow its width by a ratio taken from two XML
 * attributes. If both values are present and nonzero, onMeasure derives an EXACTLY height spec
 * from the measured width. With no usable ratio it measures like a plain AppCompatImageView.
 */
package th.or.torlanor.thaipbsnews.UI.CustomView.Image;

import app.attrs.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewRatio extends AppCompatImageView {
    float ratioWidth = 0;
    float ratioHeight = 0;

    public ImageViewRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAttr(attrs);
    }

    /**
     * Both fields stay 0, which switches the ratio off, unless the first attribute is set and both
     * values are nonzero. Any exception is swallowed, which likewise leaves the ratio off.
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
        // The raw spec int is tested, so AT_MOST specs, which have the high bit set and are
        // negative, and UNSPECIFIED specs with size 0 take the plain path.
        if (ratioWidth == 0 || ratioHeight == 0) {
            super.onMeasure(widthSpec, heightSpec);
        } else if (widthSpec > 0) {
            // The width size is taken from the MeasureSpec and the height follows it by the
            // float ratio.
            int width = MeasureSpec.getSize(widthSpec);
            // With a 16:9 ratio and a width of 320 the height is round(320 * 9 / 16), which is
            // 180.
            int calculatedHeight = MeasureSpec.makeMeasureSpec(
                    Math.round(width * ratioHeight / ratioWidth), MeasureSpec.EXACTLY);
            super.onMeasure(widthSpec, calculatedHeight);
            // This replaces whatever dimensions super.onMeasure recorded with the width size and
            // the computed height.
            setMeasuredDimension(width, MeasureSpec.getSize(calculatedHeight));
            return;
        } else {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
    }
}
