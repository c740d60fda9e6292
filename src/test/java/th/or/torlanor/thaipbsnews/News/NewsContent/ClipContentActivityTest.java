/*
 * Drives the clip screen as the clip list opens it, against the test host. The clip is loaded, and
 * the tests check its title, its video view, the related list, the history entry, the bookmark,
 * the rating dialog, sharing and switching to a related clip. A second test checks that a
 * YouTube-style clip starts no other screen when the device is turned after the feedback dialog
 * closes. Bookmarks and history are read through Saved.
 */
package th.or.torlanor.thaipbsnews.News.NewsContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class ClipContentActivityTest {

    /** The clip screen as the clip list (ClipFragment) opens it, for request 901, once its clip is shown. */
    public static ClipContentActivity open(Context app, String id) {
        // The extras are an empty title, the clip id, an empty oldest_time and category 0.
        Intent open = new Intent(app, ClipContentActivity.class).putExtra("title", "").putExtra("id", id)
                .putExtra("oldest_time", "").putExtra("category", 0);
        ClipContentActivity screen = Robolectric.buildActivity(ClipContentActivity.class, open).setup().get();
        RecyclerView related = screen.findViewById(R.id.recPlayList);
        // The related list's adapter is set once the clip has loaded, so its presence ends the
        // wait.
        Wait.until(() -> related.getAdapter() != null);
        return screen;
    }

    @Test
    public void clipPlaysItsVideoAndIsBookmarkedRatedSharedAndSwitchedToARelatedClip() throws Exception {
        Host.start();
        Context app = RuntimeEnvironment.getApplication();
        SignIn.as(app, "anna@example.com", "anna1234");
        // Clears the bookmarks first, so the later check can expect exactly one entry.
        Saved.clearBookmarks(app);
        ClipContentActivity screen = open(app, "12");

        assertEquals("Election explainer", ((TextView) screen.findViewById(R.id.txvTitle)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llyVideoContent).getVisibility());
        RecyclerView related = screen.findViewById(R.id.recPlayList);
        // The related list holds five other clips.
        assertEquals(5, related.getAdapter().getItemCount());
        // Opening the clip adds a history entry of type, id and title at the front of the list.
        assertEquals("new_clip 12 Election explainer", Saved.history(app).get(0));
        // The option bar, with the text-size control, shows on screen.
        assertTrue(screen.findViewById(R.id.imvTextUpsize).getGlobalVisibleRect(new Rect()));

        ImageView bookmark = screen.findViewById(R.id.imvBookmark2);
        // The bookmark request is asynchronous; success shows as the icon changing to
        // icn_bookmark.
        bookmark.performClick();
        Wait.until(() -> shadowOf(bookmark.getDrawable()).getCreatedFromResId() == R.mipmap.icn_bookmark);
        // The bookmark list now holds only this clip, in the same format as the history entry.
        assertEquals(List.of("new_clip 12 Election explainer"), Saved.bookmarks(app));

        // Rating: four stars through the rating dialog; the backend keeps that this user rated it.
        TextView rating = screen.findViewById(R.id.txvRating);
        // The rating text is kept to show later that sending a rating changes it.
        String before = rating.getText().toString();
        screen.findViewById(R.id.llyRatingStar).performClick();
        Dialog stars = ShadowDialog.getLatestDialog();
        ((RatingBar) stars.findViewById(R.id.ratingBar)).setRating(4);
        // Send closes the dialog once the rating has been handled, so the test waits for the
        // dialog to close.
        stars.findViewById(R.id.btnSend).performClick();
        Wait.until(() -> !stars.isShowing());
        assertTrue(!before.equals(rating.getText().toString()));
        // The reloaded clip shows the rating the dialog's answer showed.
        ClipContentActivity reloaded = open(app, "12");
        assertEquals(rating.getText().toString(), ((TextView) reloaded.findViewById(R.id.txvRating)).getText().toString());
        // Tapping the rating again, as a user who has already rated, shows an alert with
        // msg_already_rated_video instead of the stars dialog.
        reloaded.findViewById(R.id.llyRatingStar).performClick();
        assertEquals(app.getString(R.string.msg_already_rated_video),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Share starts a chooser; the actual send intent is wrapped inside it as EXTRA_INTENT.
        screen.findViewById(R.id.imvShare).performClick();
        Intent shared = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a #clip tag and the clip's link.
        assertEquals("Election explainer #clip https://news.example/clip/12", shared.getStringExtra(Intent.EXTRA_TEXT));

        // A related clip loads in this same screen; back hands its bookmark state to the caller.
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A related clip replaces this one in the same activity, shown by the title view changing.
        Wait.until(() -> "Health tips".contentEquals(((TextView) screen.findViewById(R.id.txvTitle)).getText()));
        screen.findViewById(R.id.imvBack).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result carries the id of the clip shown last (11), not the one opened (12).
        assertEquals(11, shadowOf(screen).getResultIntent().getIntExtra("news_id", -1));
        // A default of true makes the check fail unless the extra is present and false, since the
        // related clip was never bookmarked.
        assertTrue(!shadowOf(screen).getResultIntent().getBooleanExtra("bookmark_available", true));
    }

    @Test
    public void aYouTubeClipStaysInPlaceWhenTurnedAfterTheFeedbackDialog() {
        Host.start();
        Context app = RuntimeEnvironment.getApplication();
        // An accelerometer is added so that the screen's orientation listener has a sensor to
        // receive events from.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ClipContentActivity screen = open(app, "11");
        // Clip 11 plays in the web view rather than the video layout.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.webContent).getVisibility());

        screen.findViewById(R.id.imvFeedback2).performClick();
        // The feedback dialog is dismissed and the looper drained, so the turn arrives after the
        // dialog is fully gone.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Gravity of -9.8 on the x axis reads as the device lying on its side.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {-9.8f, 0, 0}).build());
        // The turn must not start another activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
