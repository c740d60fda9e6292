/*
 * Checks the reading history screen. Two info items are opened in their detail screen, which
 * records the visits. The history then lists them newest first in one group, opens one, deletes
 * one and clears all. confirm presses the dialog's negative button, which confirms here, and then
 * idles the main looper. A second screen opened at the end shows the backend kept the clearing.
 */
package th.or.torlanor.thaipbsnews.Other.History;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Other.InfoNews.InfoContent.InfoContentActivity;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Reads an info item as a person does: its detail screen. */
    private void read(int id) {
        InfoContentActivity detail = Robolectric.buildActivity(InfoContentActivity.class,
                new Intent(context, InfoContentActivity.class).putExtra("id", id)).setup().get();
        // The title is filled only after the item loads. Waiting for it lets the read be recorded
        // before the next step.
        Wait.until(() -> ((TextView) detail.findViewById(R.id.txvTitleNews)).length() > 0);
    }

    private void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsWhatTheUserReadNewestFirstOpensItDeletesOneAndClearsAll() {
        Host.start();
        SignIn.as(context, "ben@example.com", "ben12345");
        read(25);
        // Item 4 is read after 25, so it heads the list.
        read(4);

        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ExpandableListView list = screen.findViewById(R.id.recHistory);
        Wait.until(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Both rows come from group 0, so the two reads fall into the same day group.
        View newest = adapter.getChildView(0, 0, false, null, list);
        assertEquals("Volunteer reporters training", ((TextView) newest.findViewById(R.id.txvTitleSearch)).getText().toString());
        View earlier = adapter.getChildView(0, 1, false, null, list);
        assertEquals("Film night in the park", ((TextView) earlier.findViewById(R.id.txvTitleSearch)).getText().toString());

        newest.findViewById(R.id.consMain).performClick();
        // History opens items with a plain startActivity, while the bookmark screen starts them
        // for a result.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(InfoContentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, opened.getIntExtra("id", -1));

        // The count is taken before the delete, so the wait looks for one fewer.
        int count = adapter.getChildrenCount(0);
        newest.findViewById(R.id.imvDelete).performClick();
        confirm();
        Wait.until(() -> adapter.getChildrenCount(0) == count - 1);

        screen.findViewById(R.id.txvDeleteAll).performClick();
        confirm();
        Wait.until(() -> screen.findViewById(R.id.txvNotfounddata).getVisibility() == View.VISIBLE);
        // The fresh screen also shows not-found, so the clearing reached the backend and not only
        // the first screen's adapter.
        HistoryActivity again = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        Wait.until(() -> again.findViewById(R.id.txvNotfounddata).getVisibility() == View.VISIBLE);
    }
}
