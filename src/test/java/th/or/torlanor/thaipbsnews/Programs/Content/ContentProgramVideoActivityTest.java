/*
 * Drives the program video screen under Robolectric against a local host: a helper opens the
 * screen with the extras a program list uses (id, request type 2, category id) and waits until the
 * title view shows the expected title, since the content arrives asynchronously. One test walks a
 * signed-in episode through playlist, clips, history, bookmark, rating, share, font size and the
 * back result. Another checks how the source type picks a YouTube web page or a thumbnail, and
 * that a playlist tap reloads the screen. A third sends an accelerometer event to start full
 * screen.
 */
package th.or.torlanor.thaipbsnews.Programs.Content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import programs.Ui;
import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.VideoFull.VideoFullFrameActivity;

@RunWith(RobolectricTestRunner.class)
public class ContentProgramVideoActivityTest {

    /** The screen opened as the program lists open it, with the program's page shown. */
    private static ContentProgramVideoActivity open(int id, int categoryId, String title) {
        // The second and third tests start no host themselves and rely on this call.
        Host.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentProgramVideoActivity.class)
                .putExtra("id", id).putExtra("request_type", 2).putExtra("category_id", categoryId);
        // setup() drives the activity through creation and resume and makes it visible, so its
        // loading has begun before the title wait.
        ContentProgramVideoActivity screen = Robolectric.buildActivity(ContentProgramVideoActivity.class, intent).setup().get();
        waitForTitle(screen, title);
        return screen;
    }

    private static void waitForTitle(Activity screen, String title) {
        // contentEquals is used because getText returns a CharSequence, which need not be a
        // String.
        Wait.until(() -> title.contentEquals(((TextView) screen.findViewById(R.id.txvTitleVideo)).getText()));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void anEpisodeIsShownWithItsProgramAndClipsAndIsBookmarkedRatedSharedAndReturned() {
        Host.start();
        // The returned token is reused below to read this user's history straight from the
        // backend.
        String token = SignIn.as(RuntimeEnvironment.getApplication(), "ben@example.com", "ben12345");
        ContentProgramVideoActivity screen = open(302, 3, "Morning Report: the new rail line");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llyVideoContent).getVisibility());
        assertEquals("Morning Report: flood season begins", text(Ui.row(screen.findViewById(R.id.recPlayList), 0), R.id.txvTitleNews_PlayListNews));
        assertEquals(screen.getString(R.string.see_sub_clip), text(screen.getWindow().getDecorView(), R.id.txvLabelRelateVideo));
        assertEquals("Clip: rain map for the week", text(Ui.row(screen.findViewById(R.id.recRelative), 0), R.id.txvTitleRecommend));
        // This passes only if opening the episode recorded its quoted title in the history for
        // this token.
        assertTrue(Ui.get(screen, "other/getHistory", token).toString().contains("\"Morning Report: the new rail line\""));

        screen.findViewById(R.id.imvBookmark2).performClick();
        // The bookmark icon changes asynchronously, so the wait polls until it is the bookmark
        // mipmap.
        Wait.until(() -> Ui.icon(screen.findViewById(R.id.imvBookmark2)) == R.mipmap.icn_bookmark);

        // Rated 5 over the data's two votes of 3.5: the mean shown becomes 4.0.
        screen.findViewById(R.id.llyRatingStar).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(5);
        rating.findViewById(R.id.btnSend).performClick();
        // The dialog closing marks the rating as sent; the shown mean is read only after that.
        Wait.until(() -> !rating.isShowing());
        assertEquals("4.0", text(screen.getWindow().getDecorView(), R.id.txvRating));

        screen.findViewById(R.id.imvShare).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser wraps the real send intent, so the text is taken from EXTRA_INTENT: title, a
        // hashtag, then the api_url resource, share/program/ and the id.
        assertEquals("Morning Report: the new rail line #programs " + screen.getString(R.string.api_url) + "share/program/302",
                chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.imvTextUpsize).performClick();
        // One tap on the upsize control sets the web view's default font size to 25 and swaps its
        // icon for the large-size image.
        assertEquals(25, ((WebView) screen.findViewById(R.id.webDetailNews)).getSettings().getDefaultFontSize());
        assertEquals(R.mipmap.btn_fontsize_l, Ui.icon(screen.findViewById(R.id.imvTextUpsize)));

        // Leaving with back sets RESULT_OK with the program id and bookmark state for the opening
        // screen to read.
        screen.onBackPressed();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(302, result.getIntExtra("program_id", 0));
        assertTrue(result.getBooleanExtra("bookmark_available", false));
        // Only a positive bookmark id is required, not a particular value.
        assertTrue(result.getIntExtra("bookmark_id", 0) > 0);
    }

    @Test
    public void theSourceTypePicksTheYouTubePageOrTheThumbnailAndAPlaylistTapLoadsThatProgram() {
        // Program 303 is a YouTube source: the web view shows, the player layout is hidden, and
        // the loaded HTML embeds the yt303 video.
        ContentProgramVideoActivity youtube = open(303, 3, "Evening Debate: city budgets");
        assertEquals(View.VISIBLE, youtube.findViewById(R.id.webContent).getVisibility());
        assertEquals(View.GONE, youtube.findViewById(R.id.llyVideoContent).getVisibility());
        assertTrue(shadowOf((WebView) youtube.findViewById(R.id.webContent)).getLastLoadData().data
                .contains("https://www.youtube.com/embed/yt303?"));

        ContentProgramVideoActivity screen = open(304, 3, "Morning Report: school year opens");
        RecyclerView playlist = screen.findViewById(R.id.recPlayList);
        assertEquals("Morning Report: market day", text(Ui.row(playlist, 2), R.id.txvTitleNews_PlayListNews));
        // The tap loads that program into the same screen, so the wait is on the title changing
        // rather than on a new activity.
        Ui.row(playlist, 2).performClick();
        waitForTitle(screen, "Morning Report: market day");
        // The tapped program's source shows the thumbnail image with the player layout hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imvContent).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.llyVideoContent).getVisibility());
    }

    @Test
    public void turnedToLandscapeWithAutoRotateTheVideoGoesFullScreen() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // Auto-rotate, the condition in the test's name, is switched on in system settings, and
        // the shadow sensor manager was given an accelerometer to send events through.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        ContentProgramVideoActivity screen = open(301, 3, "Morning Report: flood season begins");
        // The turn is watched from a second after the video is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A reading of -9.8 on x with y and z at zero puts gravity along the device's side, the
        // landscape turn the test name describes.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {-9.8f, 0, 0}).build());
        // Full screen is started for a result, carrying the source key prg- plus the id, and the
        // title.
        Intent full = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(VideoFullFrameActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("prg-301", full.getStringExtra("source_key"));
        assertEquals("Morning Report: flood season begins", full.getStringExtra("title"));
    }
}
