package app.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.api.RetrofitClient;
import testing.Backend;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.BookmarkListModel;
import util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class BookmarkApiTest implements BookmarkCallback {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();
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

    private Object next(Runnable call) {
        int n = events.size();
        call.run();
        Wait.until(() -> events.size() > n);
        return events.get(n);
    }

    @SuppressWarnings("unchecked")
    private List<BookmarkListModel.DataBookmark> load() {
        ArrayList<BookmarkListModel.DataDate> days = (ArrayList<BookmarkListModel.DataDate>) next(api::loadBookmarks);
        return days.isEmpty() ? new ArrayList<>() : days.get(0).getData();
    }

    /** util.BookmarkHelper's add call (it comes into the build with LoginActivity). */
    private void add(int id, String type) throws Exception {
        RetrofitClient.getRetrofit(context).create(RetrofitService.class)
                .getAddBookmark("1", Prefs.getString(context, "token"), id, type, "").execute();
    }

    @Test
    public void bookmarksAreListedByDayAndDeletedOneOrAll() throws Exception {
        Backend.start();
        assertEquals("error", next(api::loadBookmarks));

        SignIn.as(context, "ben@example.com", "ben12345");
        assertEquals("all deleted", next(api::deleteAllBookmarks));
        add(7, "prActivityNews");
        add(55, "news");

        List<BookmarkListModel.DataBookmark> marks = load();
        assertEquals(2, marks.size());
        assertEquals("news", marks.get(0).getType());
        assertEquals(55, marks.get(0).getData().getId());
        assertEquals("Accessibility services extended", marks.get(1).getData().getTitle());

        int id = marks.get(0).getId();
        assertEquals("deleted " + id, next(() -> api.deleteBookmark(id)));
        assertEquals("error", next(() -> api.deleteBookmark(id)));
        assertEquals(1, load().size());
        assertEquals("all deleted", next(api::deleteAllBookmarks));
        assertTrue(load().isEmpty());
    }
}
