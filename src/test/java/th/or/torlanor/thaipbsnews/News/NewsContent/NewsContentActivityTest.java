/*
 * Drives the article screen under Robolectric against the backend the tests run with, and checks
 * what it shows, what it records and what it hands back. The first test clears a signed-in user's
 * bookmarks and opens article 3. It then reads the backend's history and bookmark lists through
 * Saved to confirm that the visit and the bookmark toggle were stored. It goes on through share, a
 * related item and back, in that order. The second test opens an id the backend does not have and
 * expects the screen to finish itself with the not-found toast.
 */
package th.or.torlanor.thaipbsnews.News.NewsContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class NewsContentActivityTest {

    @Test
    public void articleShowsItsNewsBookmarksSharesAndHandsTheBookmarkBackToItsCaller() throws Exception {
        Host.start();
        Context app = RuntimeEnvironment.getApplication();
        SignIn.as(app, "anna@example.com", "anna1234");
        // Bookmarks are cleared so that the later list equality holds whatever earlier runs left
        // behind. History is not cleared, so only its first and newest entry is checked.
        Saved.clearBookmarks(app);
        // As the news tab's lists open it, for request 901.
        Intent open = new Intent(app, NewsContentActivity.class).putExtra("id", 3);
        NewsContentActivity screen = Robolectric.buildActivity(NewsContentActivity.class, open).setup().get();
        RecyclerView related = screen.findViewById(R.id.recReferenceNews);
        // The assertions below read views that the article's load fills, so waiting for the
        // related list's adapter stands in for waiting on that load.
        Wait.until(() -> related.getAdapter() != null);

        assertEquals("Leaders meet at the regional summit", ((TextView) screen.findViewById(R.id.txvTitleNews)).getText().toString());
        assertTrue(shadowOf(screen.<android.webkit.WebView>findViewById(R.id.webDetailNews)).getLastLoadDataWithBaseURL().data
                .contains("<p>Leaders meet at the regional summit.</p>"));
        assertEquals(5, related.getAdapter().getItemCount());
        assertEquals("news 3 Leaders meet at the regional summit", Saved.history(app).get(0));

        ImageView bookmark = screen.findViewById(R.id.imvBookmark);
        bookmark.performClick();
        // The icon changes once the toggle is answered. The saved list is read only after that, so
        // it already includes the new entry.
        Wait.until(() -> shadowOf(bookmark.getDrawable()).getCreatedFromResId() == R.mipmap.icn_bookmark_white);
        assertEquals(List.of("news 3 Leaders meet at the regional summit"), Saved.bookmarks(app));

        screen.findViewById(R.id.imvShare).performClick();
        // Share goes through a chooser, so the text sits in the chooser's wrapped EXTRA_INTENT,
        // not on the started intent itself.
        Intent shared = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Leaders meet at the regional summit #news https://news.example/3", shared.getStringExtra(Intent.EXTRA_TEXT));

        // A related news opens in an article screen of its own.
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A related tap starts another activity with that item's id, 18 for position 0, instead of
        // reloading this screen.
        assertEquals(18, shadowOf(screen).getNextStartedActivity().getIntExtra("id", -1));

        screen.findViewById(R.id.imvBack).performClick();
        // Back sets RESULT_OK with news_id, whether a bookmark exists, and the bookmark's id. Only
        // a positive id is checked because the backend assigns it.
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(3, result.getIntExtra("news_id", -1));
        assertTrue(result.getBooleanExtra("bookmark_available", false));
        assertTrue(result.getIntExtra("bookmark_id", -1) > 0);
    }

    @Test
    public void anUnknownArticleClosesWithANotice() {
        Host.start();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsContentActivity.class).putExtra("id", 99);
        NewsContentActivity screen = Robolectric.buildActivity(NewsContentActivity.class, open).setup().get();
        // The screen finishes on its own after the lookup fails, and the latest toast must carry
        // the notfound_data string.
        Wait.until(screen::isFinishing);
        assertEquals(screen.getString(R.string.notfound_data), ShadowToast.getTextOfLatestToast());
    }
}
