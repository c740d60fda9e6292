/*
 * Checks the bookmark list screen against the test backend. Two items of different types are
 * bookmarked through BookmarkHelper. The screen then lists them in one day group, opens each in
 * the activity its type calls for, deletes one and clears all. The row and title helpers build
 * child views of group 0 straight from the adapter. The final reopen shows that the backend kept
 * the clearing.
 */
package th.or.torlanor.thaipbsnews.Other.Bookmark;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsContentActivity;
import th.or.torlanor.thaipbsnews.Other.InfoNews.InfoContent.InfoContentActivity;
import th.or.torlanor.thaipbsnews.R;
import util.BookmarkHelper;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private BookmarkActivity screen;
    private ExpandableListView list;

    private void bookmark(int id, String type) {
        // A one-element array lets the anonymous callback change a value that the enclosing method
        // reads.
        boolean[] done = {false};
        BookmarkHelper.toggleBookmark(context, id, type, "", false, 0, new BookmarkHelper.BookmarkCallback() {
            @Override
            public void onSuccess(int bookmarkId, boolean available) {
                done[0] = true;
            }

            @Override
            public void onError(String message) {
            }
        });
        // onError sets nothing, so only a successful toggle ends this wait.
        Wait.until(() -> done[0]);
    }

    private View row(int child) {
        // With a null convertView the adapter returns a new view, so clicks reach its listeners
        // without any layout pass.
        return list.getExpandableListAdapter().getChildView(0, child, false, null, list);
    }

    private String title(int child) {
        return ((TextView) row(child).findViewById(R.id.txvTitleSearch)).getText().toString();
    }

    private void confirm() {
        // In these dialogs the negative button is the one that confirms deletion. The looper is
        // idled so the deletion request starts before the caller waits.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheBookmarksOfTheDayOpensEachByItsTypeDeletesOneAndClearsAll() {
        Host.start();
        SignIn.as(context, "anna@example.com", "anna1234");
        bookmark(55, "news");
        // Info items are bookmarked under type prActivityNews and news items under news.
        bookmark(7, "prActivityNews");

        screen = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        list = screen.findViewById(R.id.recHistory);
        Wait.until(() -> list.getExpandableListAdapter() != null);
        // Newest first: the info item, then the news item (its title comes with the news area's
        // CONTENT; its row is there either way).
        assertEquals("Accessibility services extended", title(0));

        // Row 0 is id 7, bookmarked last, and it opens InfoContentActivity for a result.
        row(0).findViewById(R.id.consMain).performClick();
        Intent info = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(InfoContentActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(7, info.getIntExtra("id", -1));
        // Coming back from a screen that set no result keeps the list.
        shadowOf(screen).receiveResult(info, Activity.RESULT_CANCELED, null);
        // After a RESULT_CANCELED return, row 1 is still there and opens article 55 in
        // NewsContentActivity.
        row(1).findViewById(R.id.consMain).performClick();
        Intent news = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(NewsContentActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(55, news.getIntExtra("id", -1));

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The child count is taken before deleting, so the wait can look for exactly one fewer.
        int count = adapter.getChildrenCount(0);
        row(0).findViewById(R.id.imvDelete).performClick();
        confirm();
        Wait.until(() -> adapter.getChildrenCount(0) == count - 1);
        // With the info item gone, row 0 is now news item 55.
        row(0).findViewById(R.id.consMain).performClick();
        assertEquals(55, shadowOf(screen).getNextStartedActivityForResult().intent.getIntExtra("id", -1));

        screen.findViewById(R.id.txvDeleteAll).performClick();
        confirm();
        Wait.until(() -> screen.findViewById(R.id.txvNotfounddata).getVisibility() == View.VISIBLE);
        // Clearing removes the day group itself, not only its children.
        assertEquals(0, adapter.getGroupCount());
        // The backend kept the clearing: the screen opened again finds nothing.
        BookmarkActivity again = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        Wait.until(() -> again.findViewById(R.id.txvNotfounddata).getVisibility() == View.VISIBLE);
    }
}
