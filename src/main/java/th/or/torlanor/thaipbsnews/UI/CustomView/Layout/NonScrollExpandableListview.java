/*
 * Expandable list that measures itself tall enough to show every group and child at once, so it
 * can sit inside a scrolling parent without scrolling on its own. onMeasure gives the list an
 * AT_MOST height limit far larger than any screen, then copies the resulting height into its
 * layout params.
 */
package th.or.torlanor.thaipbsnews.UI.CustomView.Layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

public class NonScrollExpandableListview extends ExpandableListView {

    public NonScrollExpandableListview(Context context) {
        super(context);
    }

    public NonScrollExpandableListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollExpandableListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NonScrollExpandableListview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting MAX_VALUE right by two keeps the size inside the bits MeasureSpec uses for
        // size, because the top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

        ViewGroup.LayoutParams params = getLayoutParams();
        // Storing the measured height in the layout params makes later layout passes by the parent
        // use the full content height; layout params must already be set when this runs.
        params.height = getMeasuredHeight();
    }
}
