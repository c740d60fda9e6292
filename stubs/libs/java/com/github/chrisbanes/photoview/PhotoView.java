// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry here serves: only
// what the app uses of it, an ImageView that a layout inflates and Glide loads the photo into.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows the photo whole, fitted into the view and centred. */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    /**
     * Unlike PhotoView, this stub has no pinch, drag or double-tap zoom; the image only stays
     * fitted and centred.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
