/*
 * ViewPager whose height is tied to its width by a ratio that defaults to 16:9 and can be
 * overridden from XML attributes. For a positive raw width spec, onMeasure computes an EXACTLY
 * height in integer steps. It then measures each page child with that same width and height, so
 * every page fills the ratio box.
 */
package th.or.torlanor.thaipbsnews.UI.CustomView.Layout;

import app.attrs.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerRatio extends ViewPager {
    /**
     * Nonzero defaults mean the ratio applies even when the XML gives no ratio attributes.
     */
    float ratioWidth = 16;
    float ratioHeight = 9;

    public ViewPagerRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAttr(attrs);
    }

    /**
     * The defaults are replaced only when the first attribute is present and both values are
     * nonzero. A failure while reading leaves 16:9 in place.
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
        if (ratioWidth == 0 || ratioHeight == 0) {
            super.onMeasure(widthSpec, heightSpec);
            setMeasuredDimension(widthSpec, heightSpec);
            return;
        }
        if (widthSpec > 0) {
            // With the default ratio this is (width/16)*9, with the remainder lost before the
            // multiply.
            int width = View.MeasureSpec.getSize(widthSpec);
            int calculatedHeight = View.MeasureSpec.makeMeasureSpec(
                    (width / (int) ratioWidth) * (int) ratioHeight, View.MeasureSpec.EXACTLY);
            super.onMeasure(widthSpec, calculatedHeight);
            setMeasuredDimension(widthSpec, calculatedHeight);
            // Each child is measured with the pager's own width spec and the exact computed
            // height, so every page has the same box whatever its content wants.
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                view.measure(widthSpec, calculatedHeight);
            }
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
