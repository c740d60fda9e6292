/*
 * Checks the custom video view through the screens that host it. On the program screen for id 305
 * it waits until the resolution label is filled and the player has track groups, then checks the
 * media URI built from api_url and the source key. It picks a resolution in the dialog and
 * confirms the track selector's override for the video renderer points at that variant's bitrate.
 * A second test opens full screen with a source the backend lacks and expects the label to stay at
 * auto and no dialog to open.
 */
package th.or.torlanor.thaipbsnews.UI.CustomView.Video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import programs.Ui;
import testing.Host;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Programs.Content.ContentProgramVideoActivity;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.VideoFull.VideoFullFrameActivity;

@RunWith(RobolectricTestRunner.class)
public class CustomVideoViewTest {

    @Test
    public void theVideoPlaysItsSourcesHlsAndAChosenResolutionPinsThatVariant() {
        Host.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentProgramVideoActivity.class)
                .putExtra("id", 305).putExtra("request_type", 2).putExtra("category_id", 3);
        Activity screen = Robolectric.buildActivity(ContentProgramVideoActivity.class, intent).setup().get();
        TextView resolution = screen.findViewById(R.id.txvResolution_VideoFull);
        PlayerView view = screen.findViewById(R.id.vdoContent);
        // The variants of the key's master playlist are read, then the player prepares its tracks.
        Wait.until(() -> resolution.length() > 0 && view.getPlayer() != null && view.getPlayer().getCurrentTrackGroups().length > 0);
        SimpleExoPlayer player = (SimpleExoPlayer) view.getPlayer();
        assertEquals(screen.getString(R.string.api_url) + "video-objects/prg-305/playlist.m3u8",
                player.getCurrentMediaItem().playbackProperties.uri.toString());

        resolution.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView choices = dialog.findViewById(R.id.recResulution);
        // Four choices are listed; choosing row 2 closes the dialog and writes 480p on the label.
        assertEquals(4, choices.getAdapter().getItemCount());
        Ui.row(choices, 2).findViewById(R.id.txvResulution).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("480p", resolution.getText().toString());

        // The video renderer is held to the 480p variant (its bandwidth in the playlist).
        DefaultTrackSelector selector = (DefaultTrackSelector) player.getTrackSelector();
        // The video renderer's index is found by scanning renderer types from 0 until one reports
        // TRACK_TYPE_VIDEO.
        int renderer = 0;
        while (player.getRendererType(renderer) != C.TRACK_TYPE_VIDEO) renderer++;
        TrackGroupArray groups = selector.getCurrentMappedTrackInfo().getTrackGroups(renderer);
        // The override names a group and a track within that renderer's mapped groups.
        DefaultTrackSelector.SelectionOverride override = selector.getParameters().getSelectionOverride(renderer, groups);
        // 1200000 is the bandwidth the playlist gives the 480p variant, so a match proves that
        // variant is pinned.
        assertEquals(1200000, groups.get(override.groupIndex).getFormat(override.tracks[0]).bitrate);
    }

    @Test
    public void whenTheVariantListCannotBeReadTheResolutionLabelDoesNothing() {
        Host.start();
        // A source the backend no longer has: the variant list answers 404.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFullFrameActivity.class)
                .putExtra("source_key", "prg-gone").putExtra("title", "Gone");
        Activity screen = Robolectric.buildActivity(VideoFullFrameActivity.class, intent).setup().get();
        PlayerView view = screen.findViewById(R.id.vdoContent);
        // With the variant list failing, no label text is awaited; a player existing is enough to
        // show setup has run.
        Wait.until(() -> view.getPlayer() != null);
        TextView resolution = screen.findViewById(R.id.txvResolution_VideoFull);
        resolution.performClick();
        // No dialog and the auto label together show the click was ignored.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(screen.getString(R.string.auto), resolution.getText().toString());
    }
}
