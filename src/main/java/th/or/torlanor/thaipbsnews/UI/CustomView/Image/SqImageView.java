/*
 * Image view whose height is tied to its width. The incoming height spec is ignored, and the width
 * spec is passed for both axes, so the measured width and height always come out equal.
 */
package th.or.torlanor.thaipbsnews.UI.CustomView.Image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class SqImageView extends ImageView {

    public SqImageView(Context context) {
        super(context);
    }

    public SqImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SqImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        // This runs after super, so these two equal values replace whatever size the drawable and
        // scale type produced.
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }
}
