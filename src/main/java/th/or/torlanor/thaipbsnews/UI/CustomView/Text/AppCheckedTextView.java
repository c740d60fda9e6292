/*
 * Checked text view that replaces its typeface with one of the Garuda font assets, chosen to match
 * the bold and italic traits of the typeface it currently has. The font is applied after each
 * constructor has run, and again after any text size or text appearance change, so a style applied
 * later is still drawn in Garuda.
 */
package th.or.torlanor.thaipbsnews.UI.CustomView.Text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatCheckedTextView;

public class AppCheckedTextView extends AppCompatCheckedTextView {

    private String mFontName = "";
    private static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public AppCheckedTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public AppCheckedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public AppCheckedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    /**
     * Reads the current typeface and loads a fresh asset on every call. No typeface, or a plain
     * one, gives Garuda.ttf; bold and italic give Garuda_BoldOblique.ttf; bold alone gives
     * Garuda_Bold.ttf; italic alone gives Garuda_Oblique.ttf. The style flag passed with the
     * typeface matches the chosen file.
     */
    private void applyCustomFont(Context context) {
        if (getTypeface() == null) {
            setTypeface(Typeface.createFromAsset(context.getAssets(),
                    "fonts/Garuda.ttf"), Typeface.NORMAL);
        } else if (getTypeface().isBold() && getTypeface().isItalic()) {
            // The combined case is checked before the single traits, because a bold-italic
            // typeface would also pass the bold-only test below.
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
        // A text appearance can bring its own typeface, so the Garuda font is loaded again using
        // that typeface's bold and italic traits.
        super.setTextAppearance(resId);
        applyCustomFont(getContext());
    }

    @Override
    public void setTextAppearance(Context context, @StyleRes int resId) {
        super.setTextAppearance(context, resId);
        applyCustomFont(getContext());
    }
}
