package k7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import m7.InfoPresenterImpl;
import m7.InfoView;
import testing.Backend;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.BookmarkListModel;
import th.or.torlanor.thaipbsnews.Model.Other.ResultInfomationDetail;

@RunWith(RobolectricTestRunner.class)
public class HistoryPresenterImplTest implements HistoryView {

    private final Context context = RuntimeEnvironment.getApplication();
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
        presenter = new HistoryPresenterImpl(context, this);
    }

    private Object next(Runnable call) {
        int n = events.size();
        call.run();
        Wait.until(() -> events.size() > n);
        return events.get(n);
    }

    @SuppressWarnings("unchecked")
    private List<BookmarkListModel.DataBookmark> load() {
        ArrayList<BookmarkListModel.DataDate> days = (ArrayList<BookmarkListModel.DataDate>) next(presenter::loadBookmarks);
        return days.isEmpty() ? new ArrayList<>() : days.get(0).getData();
    }

    private void view(int id) {
        ResultInfomationDetail.Result[] shown = {null};
        new InfoPresenterImpl(context, new InfoView() {
            @Override
            public void showDetail(ResultInfomationDetail.Result result) {
                shown[0] = result;
            }

            @Override
            public void onError(int code, String message) {
            }
        }).requestNews(id);
        Wait.until(() -> shown[0] != null);
    }

    @Test
    public void viewedInfoItemsAreListedNewestFirstAndCanBeDeletedOneOrAll() {
        SignIn.as(context, "ben@example.com", "ben12345");
        assertEquals("cleared", next(presenter::clearAllBookmarks));
        view(3);
        view(24);
        view(3);

        List<BookmarkListModel.DataBookmark> history = load();
        assertEquals(2, history.size());
        assertEquals(3, history.get(0).getData().getId());
        assertEquals("prActivityNews", history.get(0).getType());
        assertEquals("Media literacy workshop", history.get(1).getData().getTitle());

        int entry = history.get(1).getId();
        assertEquals("deleted " + entry, next(() -> presenter.deleteBookmark(entry)));
        assertEquals(1, load().size());
        assertEquals("cleared", next(presenter::clearAllBookmarks));
        assertEquals(0, load().size());
    }

    @Test
    public void withoutASignedInUserTheHistoryAnswersAnError() {
        assertTrue(String.valueOf(next(presenter::loadBookmarks)).startsWith("error"));
    }
}
