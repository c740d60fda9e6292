package th.or.torlanor.thaipbsnews.UI.CustomView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.CustomView.Image.ImageViewRatio;

/** The ratio views' measuring rule, read from the attrs a layout gives them. */
@RunWith(RobolectricTestRunner.class)
public class RatioViewTest {

    /**
     * Measures at an exact width with the height capped at 1000, as a layout would.
     */
    private ImageViewRatio measured(AttributeSet attrs, int width) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageViewRatio view = new ImageViewRatio(activity, attrs);
        // The 1000 cap is above 180, so the ratio, not the cap, decides the height.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        return view;
    }

    @Test
    public void heightFollowsWidthByTheRatio() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ratioWidth, "16")
                .addAttribute(R.attr.ratioHeight, "9")
                .build();
        // 320 × 9 / 16 = 180.
        ImageViewRatio view = measured(attrs, 320);
        assertEquals(320, view.getMeasuredWidth());
        assertEquals(180, view.getMeasuredHeight());
    }

    @Test
    public void withoutARatioItMeasuresAsAnImageView() {
        // An empty attribute set gives no ratio.
        ImageViewRatio view = measured(Robolectric.buildAttributeSet().build(), 320);
        assertEquals(320, view.getMeasuredWidth());
        // No picture to wrap: the AT_MOST height is a limit, not a size to fill.
        assertEquals(0, view.getMeasuredHeight());
    }
}
