/*
 * Checks the breaking-news screen end to end. Main's icon opens it, and it fills its expandable
 * list from the backend's answer. It shows each description at the size kept under "fontcontent",
 * grows that size on the size button and shares the first item's title with its link. The second
 * test taps size and share before the list has an adapter, and checks that nothing is shared and
 * the size step still applies. Wait.until idles the main looper so the asynchronous answer is
 * bound before the adapter is read.
 */
package th.or.torlanor.thaipbsnews.Breakingnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Host;
import testing.Wait;
import th.or.torlanor.thaipbsnews.MainActivity;
import th.or.torlanor.thaipbsnews.R;
import util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class BreakingNewsActivityTest {

    /**
     * Builds the first group's first child through the adapter and turns its pixel text size back
     * into sp by dividing by scaledDensity; at a scaledDensity of 2, a 30 px size reads 30 / 2 =
     * 15.
     */
    private static float descriptionSize(BreakingNewsActivity activity, ExpandableListAdapter adapter) {
        TextView description = (TextView) adapter.getChildView(0, 0, true, null, new FrameLayout(activity));
        return description.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void showsTheBreakingNewsNewestFirstAtTheSavedFontSizeAndSharesTheFirst() {
        Host.start();
        // Stored before any activity is created, so the list reads 15 on its first bind.
        Prefs.putInt(RuntimeEnvironment.getApplication(), "fontcontent", 15);
        // The breaking-news icon of the main screen opens it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imvBreakingNews).performClick();
        // getNextStartedActivity also consumes the intent, so the screen below is built from
        // exactly the intent main sent.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(BreakingNewsActivity.class.getName(), opened.getComponent().getClassName());
        BreakingNewsActivity activity = Robolectric.buildActivity(BreakingNewsActivity.class, opened).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expBreakingNews);
        // The test treats a non-null adapter as the sign that the backend's answer has been bound.
        Wait.until(() -> list.getExpandableListAdapter() != null);

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Group 0 must hold the newest of the three items.
        assertEquals(3, adapter.getGroupCount());
        TextView title = adapter.getGroupView(0, true, null, new FrameLayout(activity)).findViewById(R.id.txvTitle);
        assertEquals("Power cut in the old town", title.getText().toString());
        assertTrue(list.isGroupExpanded(2));
        assertEquals("Crews expect to restore power in the old town by noon.", adapter.getChild(0, 0));
        // The 0.01 tolerance absorbs float rounding in the px-to-sp conversion.
        assertEquals(15f, descriptionSize(activity, adapter), 0.01f);

        // The size button steps 15 -> 20, keeps it for the next screens and resizes the text.
        activity.findViewById(R.id.imvTextUpper).performClick();
        // The new size is kept in preferences, not only applied to this list.
        assertEquals(20, Prefs.getInt(activity, "fontcontent", 0));
        assertEquals(20f, descriptionSize(activity, adapter), 0.01f);

        activity.findViewById(R.id.imvShare).performClick();
        // The share goes through a chooser, whose EXTRA_INTENT holds the actual send intent with
        // the text.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, one space, then the item's link.
        assertEquals("Power cut in the old town https://news.example/breaking/12", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sizeAndShareTappedBeforeTheNewsArriveKeepTheScreenAndTheSizeApplies() {
        Host.start();
        Prefs.putInt(RuntimeEnvironment.getApplication(), "fontcontent", 15);
        // Created, the breaking news requested but not yet arrived.
        BreakingNewsActivity activity = Robolectric.buildActivity(BreakingNewsActivity.class).create().get();
        activity.findViewById(R.id.imvTextUpper).performClick();
        activity.findViewById(R.id.imvShare).performClick();
        // With no item yet, the share tap must start nothing rather than fail.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ExpandableListView list = activity.findViewById(R.id.expBreakingNews);
        Wait.until(() -> list.getExpandableListAdapter() != null);
        // 20 shows the earlier tap raised the size before the list existed, and the late list uses
        // it.
        assertEquals(20f, descriptionSize(activity, list.getExpandableListAdapter()), 0.01f);
    }
}
