/*
 * Drives the play-item screen under Robolectric. The first test opens a web-hosted item with
 * recommendations, switches in place to a backend video, then covers full screen, bookmark, rating
 * and the result on back. The second feeds accelerometer readings through Robolectric's sensor
 * shadow: tilting does nothing before the video is shown and opens full screen after. The third
 * opens an id the backend lacks and taps the action buttons to show that none of them opens a
 * dialog. Item ids go in as strings in the "id" extra, while the returned news_id is read as an
 * int.
 */
package th.or.torlanor.thaipbsnews.News.NewsContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.List;

import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class NewsPlayContentActivityTest {

    @Test
    public void playItemSwitchesToARecommendedVideoThatIsBookmarkedRatedAndHandedBack() throws Exception {
        Host.start();
        Context app = RuntimeEnvironment.getApplication();
        SignIn.as(app, "ben@example.com", "ben12345");
        // Cleared so that the later bookmark list holds exactly the one entry toggled below.
        Saved.clearBookmarks(app);
        // As the play list (TpbsPlayFragment) opens it: a YouTube item.
        Intent open = new Intent(app, NewsPlayContentActivity.class).putExtra("id", "4");
        NewsPlayContentActivity screen = Robolectric.buildActivity(NewsPlayContentActivity.class, open).setup().get();
        RecyclerView recommended = screen.findViewById(R.id.recRelative);
        // The recommendation adapter marks that item 4 has loaded, since the title, web view and
        // list checks below depend on it.
        Wait.until(() -> recommended.getAdapter() != null);

        TextView title = screen.findViewById(R.id.txvTitle);
        assertEquals("River life", title.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.webContent).getVisibility());
        assertEquals(3, recommended.getAdapter().getItemCount());
        assertEquals("tpbs_play 4 River life", Saved.history(app).get(0));
        // The option bar shows on screen.
        assertTrue(screen.findViewById(R.id.bottomSheetOption).getGlobalVisibleRect(new Rect()));

        // A recommended item (a video of the backend's) loads in this same screen, in its player.
        recommended.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The title change marks that recommended item 3 has loaded. From then on the video layout
        // replaces the web content.
        Wait.until(() -> "Mountain villages".contentEquals(title.getText()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llyVideoContent).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.webContent).getVisibility());
        screen.findViewById(R.id.vdoViewContent).findViewById(R.id.imvFullScreen).performClick();
        // Full screen is started for a result with request code 501. The video is named by
        // source_key, which is "play-" followed by the shown item's id, 3.
        ShadowActivity.IntentForResult full = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(501, full.requestCode);
        assertEquals("play-3", full.intent.getStringExtra("source_key"));

        ImageView bookmark = screen.findViewById(R.id.imvBookmark2);
        bookmark.performClick();
        // The toggle applies to item 3, now shown, not to item 4 that the screen opened with. Its
        // marked icon is icn_bookmark, not the white icon of the article screen.
        Wait.until(() -> shadowOf(bookmark.getDrawable()).getCreatedFromResId() == R.mipmap.icn_bookmark);
        assertEquals(List.of("tpbs_play 3 Mountain villages"), Saved.bookmarks(app));

        TextView rating = screen.findViewById(R.id.txvRating);
        // The rating label is captured before sending, so any change proves the dialog's answer
        // was applied.
        String before = rating.getText().toString();
        screen.findViewById(R.id.llyRatingStar).performClick();
        Dialog stars = ShadowDialog.getLatestDialog();
        ((RatingBar) stars.findViewById(R.id.ratingBar)).setRating(5);
        stars.findViewById(R.id.btnSend).performClick();
        // The dialog closes once the send completes, and only then is the label compared.
        Wait.until(() -> !stars.isShowing());
        assertTrue(!before.equals(rating.getText().toString()));
        // The reloaded item shows the rating the dialog's answer showed.
        NewsPlayContentActivity reloaded = Robolectric.buildActivity(NewsPlayContentActivity.class,
                new Intent(app, NewsPlayContentActivity.class).putExtra("id", "3")).setup().get();
        // A fresh screen for item 3 reads the rating from the backend. Equal labels therefore show
        // the sent rating was stored, not only drawn.
        Wait.until(() -> ((RecyclerView) reloaded.findViewById(R.id.recRelative)).getAdapter() != null);
        assertEquals(rating.getText().toString(), ((TextView) reloaded.findViewById(R.id.txvRating)).getText().toString());

        // Back hands the item's bookmark (its id, not a flag) to the caller.
        screen.findViewById(R.id.imvBack).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // news_id is 3, the recommended item shown last, not the 4 from the opening intent.
        assertEquals(3, result.getIntExtra("news_id", -1));
        assertTrue(result.getBooleanExtra("bookmark_available", false));
        assertTrue(result.getIntExtra("bookmark_id", -1) > 0);
    }

    @Test
    public void turnedSidewaysWhileTheItemLoadsNothingOpensUntilTheVideoIsShown() {
        Host.start();
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // An accelerometer is added to the shadow sensor manager so the screen has a sensor to
        // register its listener on.
        shadowOf(sensors).addSensor(accelerometer);
        // Created, its item (a video of the backend's) requested but not yet arrived.
        ActivityController<NewsPlayContentActivity> controller = Robolectric.buildActivity(NewsPlayContentActivity.class,
                new Intent(app, NewsPlayContentActivity.class).putExtra("id", "3")).create();
        // Only create() has run, so the item request is out but unanswered and the video is not
        // yet shown.
        NewsPlayContentActivity screen = controller.get();
        // A reading of -9.8 on the x axis alone is gravity along x, a device lying on its side.
        // Nothing may open at this stage.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {-9.8f, 0, 0}).build());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Once the video is shown, turning the device opens it full screen.
        controller.start().resume().visible();
        TextView title = screen.findViewById(R.id.txvTitle);
        Wait.until(() -> "Mountain villages".contentEquals(title.getText()));
        // Advancing the main looper a second lets work posted after the title change run before
        // the next tilt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Turned the other way (the listener reports only changes of angle).
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {9.8f, 0, 0}).build());
        // After the opposite tilt, the full-screen activity is started for the shown video, keyed
        // play-3.
        assertEquals("play-3", shadowOf(screen).getNextStartedActivityForResult().intent.getStringExtra("source_key"));
    }

    @Test
    public void tapsOnAnItemThatNeverLoadsDoNothing() {
        Host.start();
        Context app = RuntimeEnvironment.getApplication();
        // An id the backend does not have: no item arrives, and the person closes the loading dialog.
        NewsPlayContentActivity screen = Robolectric.buildActivity(NewsPlayContentActivity.class,
                new Intent(app, NewsPlayContentActivity.class).putExtra("id", "99")).setup().get();
        // With no item arriving, the loading dialog is the latest dialog. Cancelling it stands for
        // the user closing it.
        Dialog loading = ShadowDialog.getLatestDialog();
        loading.cancel();

        screen.findViewById(R.id.imvFeedback2).performClick();
        screen.findViewById(R.id.imvFeedback).performClick();
        screen.findViewById(R.id.imvBookmark2).performClick();
        screen.findViewById(R.id.relTitleVideo).performClick();
        // assertSame proves that no feedback, bookmark or title tap replaced the loading dialog
        // with another.
        assertSame(loading, ShadowDialog.getLatestDialog());
        // The detail section was never filled, so it stays GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.llyDetailVideo).getVisibility());
    }
}
