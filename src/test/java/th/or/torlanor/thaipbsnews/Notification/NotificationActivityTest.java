/*
 * Exercises the inbox screen against the test backend for a signed-in user who has general and
 * my-feed items. The helpers wait for rows to be bound, confirm delete dialogs through their
 * positive button, and open a fresh screen once its loading view is hidden. The first test opens
 * an item, sees it drawn read, deletes one item and then all, and reopens to see the deletions
 * kept. The second calls showInbox and onDeleteResult directly to cover an answer that has no
 * my-feed list.
 */
package th.or.torlanor.thaipbsnews.Notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.Notification.GetInboxModel;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsContentActivity;
import th.or.torlanor.thaipbsnews.R;

/** The inbox as MainActivity's inbox button opens it, for Cara (stubs/backend/data/start.json). */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /**
     * RecyclerView binds rows only after layout, so the helper waits until a holder exists at the
     * position instead of failing on null.
     */
    private static View row(RecyclerView list, int position) {
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.txvTitleSearch)).getText().toString();
    }

    /**
     * Delete buttons ask first. The positive button confirms, and idling the main looper lets the
     * click's work run before the caller checks.
     */
    private static void confirm(View button) {
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NotificationActivity open() {
        // The intent carries CLEAR_TOP, as it is built for the real launch.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationActivity inbox = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        // A hidden loading view means the inbox answer has arrived and both lists are filled.
        Wait.until(() -> inbox.findViewById(R.id.llyLoading).getVisibility() == View.GONE);
        return inbox;
    }

    @Test
    public void theInboxListsOpensAnItemMarksItReadAndDeletesOneOrAll() {
        Host.start();
        SignIn.as(RuntimeEnvironment.getApplication(), "cara@example.com", "cara1234");
        NotificationActivity inbox = open();
        RecyclerView general = inbox.findViewById(R.id.recNormal), myfeed = inbox.findViewById(R.id.recMyFeed);
        assertEquals(2, general.getAdapter().getItemCount());
        assertEquals("Your reminder is set", title(general, 0));
        assertEquals("Airport reopens after fog", title(myfeed, 0));

        // A my-feed item opens its content and is drawn read once the backend has it read.
        row(myfeed, 0).findViewById(R.id.consMain).performClick();
        // The tap starts the article screen for a result, carrying the item's id 101.
        ShadowActivity.IntentForResult opened = shadowOf(inbox).getNextStartedActivityForResult();
        assertEquals(NewsContentActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(101, opened.intent.getIntExtra("id", 0));
        int white = inbox.getColor(R.color.white);
        // The row turns white only after the read is recorded. Its background is read as a
        // ColorDrawable and compared by color int.
        Wait.until(() -> ((ColorDrawable) row(myfeed, 0).getBackground()).getColor() == white);

        confirm(row(general, 0).findViewById(R.id.imvDelete));
        // Two general items become one, which leaves "Welcome" at position 0.
        Wait.until(() -> general.getAdapter().getItemCount() == 1);
        assertEquals("Welcome", title(general, 0));

        confirm(inbox.findViewById(R.id.txvDeleteAll));
        // Delete all empties both lists, so the not-found text shows.
        Wait.until(() -> inbox.findViewById(R.id.txvNotfounddata).getVisibility() == View.VISIBLE);
        // The backend keeps the deletions.
        assertEquals(View.VISIBLE, open().findViewById(R.id.txvNotfounddata).getVisibility());
    }

    @Test
    public void anInboxAnswerWithoutAMyFeedListShowsTheGeneralItemsAndDeletesThemAll() {
        Host.start();
        SignIn.as(RuntimeEnvironment.getApplication(), "cara@example.com", "cara1234");
        NotificationActivity inbox = open();
        // The backend leaves the my-feed list out of its answer.
        inbox.showInbox(new Gson().fromJson("{\"general\":[{\"notificationInboxId\":9,\"isRead\":0,"
                + "\"notificationTitle\":\"Your reminder is set\"}]}", GetInboxModel.Data.class));
        // Gson leaves the absent my-feed field null, so showInbox must cope with a missing list,
        // show the general item and hide the my-feed section.
        assertEquals("Your reminder is set", title(inbox.findViewById(R.id.recNormal), 0));
        assertEquals(View.GONE, inbox.findViewById(R.id.llyNotificationMyFeed).getVisibility());

        // Calling onDeleteResult directly with these arguments must still leave the not-found text
        // showing when no my-feed list ever existed.
        inbox.onDeleteResult(3, true, 0);
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.txvNotfounddata).getVisibility());
    }
}
