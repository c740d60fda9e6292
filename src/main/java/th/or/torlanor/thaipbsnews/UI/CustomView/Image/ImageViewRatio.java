package th.or.torlanor.thaipbsnews.UI.CustomView.Image;

import app.attrs.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose height follows its width by a ratio given in XML; with no valid ratio it
 * measures normally.
 */
public class ImageViewRatio extends AppCompatImageView {
    float ratioWidth = 0;
    float ratioHeight = 0;

    public ImageViewRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAttr(attrs);
    }

    private void setupAttr(AttributeSet attrs) {
        try {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.ratioAttrs);
            // The ratio only applies when attribute 0 is present and both values are non-zero; any
            // failure while reading is ignored and the default stays.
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
        } else if (widthSpec > 0) {
            // widthSpec is a packed MeasureSpec, not plain pixels, and the division is done first
            // in integers, so a 7:3 ratio gives (spec/7)*3 with the remainder lost.
            int calculatedHeight = (widthSpec / (int) ratioWidth) * (int) ratioHeight;
            super.onMeasure(widthSpec, calculatedHeight);
            setMeasuredDimension(widthSpec, calculatedHeight);
            return;
        } else {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
    }
}
