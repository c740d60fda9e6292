/*
 * Text view drawn in the Garuda font assets, matched to the bold and italic traits of its current
 * typeface, that also measures itself as a square. The font is applied after each constructor and
 * again after text size or text appearance changes. onMeasure lets the text view measure first,
 * then overrides the result with the smaller side of the space the parent offers.
 */
package th.or.torlanor.thaipbsnews.UI.CustomView.Text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatTextView;

public class CircleTextView extends AppCompatTextView {

    private String mFontName = "";

    public CircleTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    /**
     * Uses the same mapping as the checked text view in this package: no typeface or a plain one
     * gives Garuda.ttf, bold plus italic gives Garuda_BoldOblique.ttf, bold alone gives
     * Garuda_Bold.ttf and italic alone gives Garuda_Oblique.ttf. Each call loads the asset again
     * from assets.
     */
    private void applyCustomFont(Context context) {
        if (getTypeface() == null) {
            setTypeface(Typeface.createFromAsset(context.getAssets(),
                    "fonts/Garuda.ttf"), Typeface.NORMAL);
        } else if (getTypeface().isBold() && getTypeface().isItalic()) {
            setTypeface(Typeface.createFromAsset(context.getAssets(),
                    "fonts/Garuda_BoldOblique.ttf"), Typeface.BOLD_ITALIC);
        } else {
            if (getTypeface().isBold()) {
                setTypeface(Typeface.createFromAsset(context.getAssets(),
                        "fonts/Garuda_Bold.ttf"), Typeface.BOLD);
            } else if (getTypeface().isItalic()) {
                setTypeface(Typeface.createFromAsset(context.getAssets(),
                        "fonts/Garuda_Oblique.ttf"), Typeface.ITALIC);
            } else {
                setTypeface(Typeface.createFromAsset(context.getAssets(),
                        "fonts/Garuda.ttf"), Typeface.NORMAL);
            }
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        applyCustomFont(getContext());
    }

    @Override
    public void setTextAppearance(@StyleRes int resId) {
        // A text appearance may bring its own typeface, so the font is switched back to Garuda
        // using that typeface's traits.
        super.setTextAppearance(resId);
        applyCustomFont(getContext());
    }

    @Override
    public void setTextAppearance(Context context, @StyleRes int resId) {
        super.setTextAppearance(context, resId);
        applyCustomFont(getContext());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super still runs so the text layout gets computed; the measured size it sets is replaced
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The spec sizes are read whatever their mode, so an UNSPECIFIED side that reports 0 makes
        // the view 0 by 0.
        int widthPixel = MeasureSpec.getSize(widthMeasureSpec);
        int heightPixel = MeasureSpec.getSize(heightMeasureSpec);

        int pixel = 0;
        // The smaller side wins: an offer of 300 by 200 gives 200 by 200, and equal sides take the
        // width.
        if (widthPixel > heightPixel) {
           pixel = heightPixel;
        } else {
            pixel = widthPixel;
        }

        setMeasuredDimension(pixel, pixel);
    }
}
