/*
 * Video view that measures with the width spec on both axes when that spec is positive, so its
 * height follows its width; otherwise it measures like a plain video view.
 */
package th.or.torlanor.thaipbsnews.UI.CustomView.Layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import androidx.annotation.Nullable;

public class VideoViewRatio extends VideoView {

    public VideoViewRatio(Context context) {
        super(context);
    }

    public VideoViewRatio(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoViewRatio(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec is a packed int. AT_MOST sets the sign bit, and UNSPECIFIED with size 0 is 0,
        // so both go to the else branch; EXACTLY, or UNSPECIFIED with a size, passes the test.
        if (widthMeasureSpec > 0) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
