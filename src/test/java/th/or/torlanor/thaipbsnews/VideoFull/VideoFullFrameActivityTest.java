/*
 * Follows a news clip into full screen and back. The clip screen's full-screen button must start
 * VideoFullFrameActivity for a result, with request code 501 and the clip's source key. The
 * full-screen activity built from that same intent shows the clip title. Its own full-screen
 * button ends it with RESULT_OK and the time it was given, which is then delivered back to the
 * clip screen.
 */
package th.or.torlanor.thaipbsnews.VideoFull;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import testing.Host;
import th.or.torlanor.thaipbsnews.News.NewsContent.ClipContentActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.ClipContentActivityTest;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class VideoFullFrameActivityTest {

    @Test
    public void aClipGoesFullScreenAndGetsThePositionBack() {
        Host.start();
        // Opened through the clip test's helper with clip id 3.
        ClipContentActivity clip = ClipContentActivityTest.open(RuntimeEnvironment.getApplication(), "3");
        clip.findViewById(R.id.vdoViewContent).findViewById(R.id.imvFullScreen).performClick();
        ShadowActivity.IntentForResult started = shadowOf(clip).getNextStartedActivityForResult();
        assertEquals(501, started.requestCode);
        assertEquals("clip-3", started.intent.getStringExtra("source_key"));

        VideoFullFrameActivity full = Robolectric.buildActivity(VideoFullFrameActivity.class, started.intent).setup().get();
        assertEquals("Market wrap", ((TextView) full.findViewById(R.id.txvTitle)).getText().toString());
        full.findViewById(R.id.vdoViewFull).findViewById(R.id.imvFullScreen).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());
        Intent back = shadowOf(full).getResultIntent();
        // Both reads default to -1, so the time sent out must equal the time returned.
        assertEquals(started.intent.getLongExtra("time", -1), back.getLongExtra("time", -1));
        // No assertion follows, so this step fails only if the clip's result handling throws.
        shadowOf(clip).receiveResult(started.intent, Activity.RESULT_OK, back);
    }
}
