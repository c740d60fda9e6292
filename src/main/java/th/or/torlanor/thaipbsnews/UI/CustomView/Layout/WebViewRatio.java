/*
 * WebView whose height can be derived from its width by a ratio read from two XML attributes. The
 * height scale is height divided by width, applied to the width size, and the result is passed on
 * as an EXACTLY spec. Without a usable ratio, or when the raw width spec is not positive, it
 * measures like a plain WebView.
 */
package th.or.torlanor.thaipbsnews.UI.CustomView.Layout;

import app.attrs.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

public class WebViewRatio extends WebView {
    float ratioWidth = 0;
    float ratioHeight = 0;

    public WebViewRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAttr(attrs);
    }

    /**
     * Both ratio fields stay 0, which disables scaling, unless the first attribute is present and
     * both floats are nonzero. Exceptions while reading are ignored.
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
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        } else if (widthSpec > 0) {
            // A 4:3 ratio gives a scale of 0.75, so a 400-pixel width yields a height of 300, with
            // any fraction truncated by the int cast.
            float scale = ratioHeight / ratioWidth;
            Log.d("Test","scale" + scale);
            int calculatedHeight = MeasureSpec.makeMeasureSpec(
                    (int) (MeasureSpec.getSize(widthSpec) * scale), MeasureSpec.EXACTLY);
            super.onMeasure(widthSpec, calculatedHeight);
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
            return;
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
