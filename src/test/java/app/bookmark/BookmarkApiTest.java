/*
 * Checks that BookmarkApi reports a failure through onError: a load without a sign-in, and a
 * delete of a bookmark the signed-in user does not have. The test itself is the callback, and it
 * records each call as an event.
 */
package app.bookmark;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testing.Backend;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.BookmarkListModel;

@RunWith(RobolectricTestRunner.class)
public class BookmarkApiTest implements BookmarkCallback {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();
    /**
     * The test is passed as the callback, so every answer lands in events.
     */
    private final BookmarkApi api = new BookmarkApi(context, this);

    @Override
    public void onLoaded(ArrayList<BookmarkListModel.DataDate> data) {
        events.add(data);
    }

    @Override
    public void onDeleted(int newsId) {
        events.add("deleted " + newsId);
    }

    @Override
    public void onAllDeleted() {
        events.add("all deleted");
    }

    @Override
    public void onError(String message) {
        events.add("error");
    }

    /**
     * Counts the events before the call and waits for a new one, so the returned event answers
     * this call.
     */
    private Object next(Runnable call) {
        int n = events.size();
        call.run();
        Wait.until(() -> events.size() > n);
        return events.get(n);
    }

    @Test
    public void withoutASignInOrForAnUnknownBookmarkTheCallbackIsTheError() {
        Backend.start();
        // Without a sign-in, the load answers with an error and no data.
        assertEquals("error", next(api::loadBookmarks));

        SignIn.as(context, "ben@example.com", "ben12345");
        // Even when signed in, deleting an id with no bookmark gives the error and not onDeleted.
        assertEquals("error", next(() -> api.deleteBookmark(987654)));
    }
}
