/*
 * Text view that draws with the icon font loaded from the asset icon/ionicons.ttf, set at the end
 * of each constructor, so its characters render as glyphs from that font.
 */
package th.or.torlanor.thaipbsnews.UI.CustomView.Text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FontIconTextView extends AppCompatTextView {

    public FontIconTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public FontIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public FontIconTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }
    /**
     * The asset is loaded again for every view created, and a later setTypeface call would replace
     * it.
     */
    private void applyCustomFont(Context context) {
        Typeface customFont = Typeface.createFromAsset(context.getAssets(), "icon/ionicons.ttf");
        setTypeface(customFont);
    }
}
