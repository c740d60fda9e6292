/*
 * Checks the video screen opened for a category: its player, its list of related videos, switching
 * to a related video, bookmarking it, and the result handed back on back. The open helper waits
 * for the title view to show the expected text, so each step starts with the screen already
 * loaded.
 */
package th.or.torlanor.thaipbsnews.MyTPBS.Content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import programs.Ui;
import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class ContentVideoActivityTest {

    /** The screen as CategoriesActivity opens it for a video of category 1. */
    private static ContentVideoActivity open(int id, String title) {
        // The extras are the title, a category_id of 1 and the video id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentVideoActivity.class)
                .putExtra("title", "ดนตรี").putExtra("category_id", 1).putExtra("id", id);
        ContentVideoActivity screen = Robolectric.buildActivity(ContentVideoActivity.class, intent).setup().get();
        // Loading is asynchronous, so the helper returns only once the title view shows the
        // expected video.
        waitForTitle(screen, title);
        return screen;
    }

    private static void waitForTitle(Activity screen, String title) {
        // contentEquals compares the TextView's CharSequence directly, with no toString call each
        // time the lambda is polled.
        Wait.until(() -> title.contentEquals(((TextView) screen.findViewById(R.id.txvTitleVideo)).getText()));
    }

    @Test
    public void aVideoIsShownWithItsCategorysOthersAndReturnsTheBookmarkOfTheOneLastShown() {
        Host.start();
        String token = SignIn.as(RuntimeEnvironment.getApplication(), "anna@example.com", "anna1234");
        ContentVideoActivity screen = open(504, "Street piano");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.vdoViewContent).getVisibility());
        RecyclerView related = screen.findViewById(R.id.recRelative);
        // The related list holds six other videos of the category.
        assertEquals(6, related.getAdapter().getItemCount());
        View first = Ui.row(related, 0);
        assertEquals("Acoustic set: harbour songs", ((TextView) first.findViewById(R.id.txvTitleVideo_PlayListVideo)).getText().toString());

        // A related video takes the screen's place; it is bookmarked, viewed in the history, and returned.
        first.performClick();
        waitForTitle(screen, "Acoustic set: harbour songs");
        screen.findViewById(R.id.imvBookmark2).performClick();
        // The bookmark call is asynchronous; its success shows only as a change of the icon to
        // icn_bookmark.
        Wait.until(() -> Ui.icon(screen.findViewById(R.id.imvBookmark2)) == R.mipmap.icn_bookmark);
        // The history read with the sign-in token lists the first video, "Street piano", as
        // viewed.
        assertTrue(Ui.get(screen, "other/getHistory", token).toString().contains("\"Street piano\""));
        screen.onBackPressed();
        // The result describes the video shown last (501), not the one the screen was opened with
        // (504).
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(501, result.getIntExtra("tpbs_id", 0));
        // The bookmark made on the related video comes back as true.
        assertTrue(result.getBooleanExtra("bookmark_available", false));

        // Opened again, the user's bookmark comes with the video.
        assertEquals(R.mipmap.icn_bookmark, Ui.icon(open(501, "Acoustic set: harbour songs").findViewById(R.id.imvBookmark2)));
    }
}
