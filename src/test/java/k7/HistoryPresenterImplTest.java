/*
 * Robolectric test of the history presenter. The test class itself is the HistoryView, so every
 * callback lands in one event list, and each call waits for the next event.
 */
package k7;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.BookmarkListModel;

@RunWith(RobolectricTestRunner.class)
public class HistoryPresenterImplTest implements HistoryView {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds error, deleted and cleared messages as strings, and loaded results as the lists
     * themselves.
     */
    private final List<Object> events = new ArrayList<>();
    private HistoryPresenter presenter;

    @Override
    public void showError(String message) {
        events.add("error " + message);
    }

    @Override
    public void onBookmarksLoaded(ArrayList<BookmarkListModel.DataDate> dataDates) {
        events.add(dataDates);
    }

    @Override
    public void onBookmarkDeleted(int id) {
        events.add("deleted " + id);
    }

    @Override
    public void onBookmarksCleared() {
        events.add("cleared");
    }

    @Before
    public void setUp() {
        Backend.start();
        // Passes this test class as the view, so the presenter's answers come back through the
        // overrides above.
        presenter = new HistoryPresenterImpl(context, this);
    }

    /**
     * Notes how many events exist, runs the call, blocks until at least one more arrives and
     * returns the first new one.
     */
    private Object next(Runnable call) {
        int n = events.size();
        call.run();
        Wait.until(() -> events.size() > n);
        return events.get(n);
    }

    @Test
    public void withoutASignedInUserTheHistoryAnswersAnError() {
        // No user is signed in here, so loading bookmarks answers with showError instead of a
        // list.
        assertTrue(String.valueOf(next(presenter::loadBookmarks)).startsWith("error"));
    }
}
