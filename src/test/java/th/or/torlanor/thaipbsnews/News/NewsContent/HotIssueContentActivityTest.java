/*
 * Opens the hot-issue screen as the hot-issue list does and checks its title, its history entry,
 * the first ten related news items, the load-more button and opening an article. A second test
 * checks that an issue that fails to load closes the loading dialog and shows the host's error
 * message as a toast.
 */
package th.or.torlanor.thaipbsnews.News.NewsContent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class HotIssueContentActivityTest {

    @Test
    public void hotIssueShowsTenNewsThenLoadsTheRestAndOpensAnArticle() throws Exception {
        Host.start();
        Context app = RuntimeEnvironment.getApplication();
        SignIn.as(app, "ben@example.com", "ben12345");
        // As the hot-issue list (NewsListFragment2) opens it.
        Intent open = new Intent(app, HotIssueContentActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("id", 1);
        HotIssueContentActivity screen = Robolectric.buildActivity(HotIssueContentActivity.class, open).setup().get();
        RecyclerView news = screen.findViewById(R.id.recReferenceNews);
        // The adapter is set only once the issue has loaded, so its presence ends the wait.
        Wait.until(() -> news.getAdapter() != null);

        assertEquals("Flood season", ((TextView) screen.findViewById(R.id.txvTitleNews)).getText().toString());
        // The first load shows only ten news items.
        assertEquals(10, news.getAdapter().getItemCount());
        assertEquals("hot_issue 1 Flood season", Saved.history(app).get(0));

        View loadMore = screen.findViewById(R.id.txvLoadmore);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        // Load more fetches the rest, 12 in all, and then hides the button because nothing is left
        // to load.
        loadMore.performClick();
        Wait.until(() -> news.getAdapter().getItemCount() == 12);
        assertEquals(View.GONE, loadMore.getVisibility());

        // Tapping row 0 starts NewsContentActivity with that item's id, 1.
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1, article.getIntExtra("id", -1));
    }

    @Test
    public void anIssueThatFailsToLoadClosesTheLoadingDialogWithTheMessage() {
        Host.start();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HotIssueContentActivity.class).putExtra("id", 99);
        // The controller is not kept; the test only needs the loading dialog it leaves as the
        // latest dialog.
        Robolectric.buildActivity(HotIssueContentActivity.class, open).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The failed request must still close the loading dialog, or this wait never ends.
        Wait.until(() -> !loading.isShowing());
        // The toast shows the host's error text for id 99 unchanged.
        assertEquals("Unknown id 99", ShadowToast.getTextOfLatestToast());
    }
}
