/*
 * Robolectric tests that build the two ratio views from attribute sets, measure them with an exact
 * width and a height capped at 1000, and check the measured sizes. With ratioWidth and ratioHeight
 * given, the expected height is width times ratioHeight over ratioWidth. Without them, each view
 * should measure as its base view would.
 */
package th.or.torlanor.thaipbsnews.UI.CustomView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.CustomView.Image.ImageViewRatio;
import th.or.torlanor.thaipbsnews.UI.CustomView.Layout.WebViewRatio;

/** The ratio views' measuring rule, read from the attrs a layout gives them. */
@RunWith(RobolectricTestRunner.class)
public class RatioViewTest {

    /**
     * Builds a fresh activity on every call, so no state is shared between tests. The width is
     * exact, while the height is only an upper bound that the ratio height must fit under.
     */
    private ImageViewRatio measured(AttributeSet attrs, int width) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageViewRatio view = new ImageViewRatio(activity, attrs);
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
        ImageViewRatio view = measured(attrs, 320);
        assertEquals(320, view.getMeasuredWidth());
        // 320 * 9 / 16 = 180, which is well under the 1000 cap.
        assertEquals(180, view.getMeasuredHeight());
    }

    @Test
    public void withoutARatioItMeasuresAsAnImageView() {
        // An empty attribute set leaves both ratio attributes unset.
        ImageViewRatio view = measured(Robolectric.buildAttributeSet().build(), 320);
        assertEquals(320, view.getMeasuredWidth());
        // No picture to wrap: the AT_MOST height is a limit, not a size to fill.
        assertEquals(0, view.getMeasuredHeight());
    }

    @Test
    public void aWebViewFollowsItsWidthByTheRatioAndWithoutOneMeasuresAsAWebView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int width = MeasureSpec.makeMeasureSpec(1600, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST);
        WebViewRatio ratio = new WebViewRatio(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ratioWidth, "16")
                .addAttribute(R.attr.ratioHeight, "9")
                .build());
        ratio.measure(width, height);
        assertEquals(1600, ratio.getMeasuredWidth());
        // 1600 * 9 / 16 = 900, which still fits within the 1000 AT_MOST bound.
        assertEquals(900, ratio.getMeasuredHeight());

        WebViewRatio free = new WebViewRatio(activity, Robolectric.buildAttributeSet().build());
        // A plain WebView measured with the same specs supplies the expected height, so the test
        // fixes no number for the unset-ratio case.
        WebView plain = new WebView(activity);
        free.measure(width, height);
        plain.measure(width, height);
        assertEquals(plain.getMeasuredHeight(), free.getMeasuredHeight());
    }
}
