/*
 * Plays video through VideoView and, for a positive width spec, measures its height as nine
 * sixteenths of it.
 */
package th.or.torlanor.thaipbsnews.UI.CustomView.Video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class VideoViewRatio extends VideoView {
    public VideoViewRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Division comes first, so a value of 1600 gives 1600 / 16 * 9 = 900, and any remainder is
        // dropped.
        if (widthMeasureSpec > 0) {
            int height = widthMeasureSpec / 16 * 9;
            super.onMeasure(widthMeasureSpec, height);
            setMeasuredDimension(widthMeasureSpec, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
