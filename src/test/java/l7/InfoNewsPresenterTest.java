/*
 * Robolectric tests of the info-news presenter against the stub backend. One test pages through
 * each kind of list using the last item's id and oldest time as cursors. The other signs in,
 * bookmarks one item through the API service and checks that only that item shows as bookmarked
 * with the id the backend returned.
 */
package l7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.api.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import testing.Backend;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.BookmarkModel;
import th.or.torlanor.thaipbsnews.Model.Other.InfomationObject;
import util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class InfoNewsPresenterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each entry is one answer delivered to the view; it can be null when the backend rejects the
     * cursor.
     */
    private final List<ArrayList<InfomationObject>> pages = new ArrayList<>();
    private InfoNewsPresenter presenter;

    @Before
    public void setUp() {
        Backend.start();
        // A new presenter per test, wired to append every answer to pages.
        presenter = new InfoNewsPresenter(context, result -> pages.add(result));
    }

    /**
     * Runs one load, waits for a new answer and returns it, so answers are matched to calls in
     * order.
     */
    private ArrayList<InfomationObject> next(Runnable call) {
        int n = pages.size();
        call.run();
        Wait.until(() -> pages.size() > n);
        return pages.get(n);
    }

    private static List<Integer> ids(List<InfomationObject> items) {
        return items.stream().map(InfomationObject::getId).collect(Collectors.toList());
    }

    @Test
    public void eachKindLoadsItsListAndPagesAfterTheLastItem() {
        // Blank cursors request the first page, which holds ten items.
        ArrayList<InfomationObject> first = next(() -> presenter.loadInfoPage(" ", " "));
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), ids(first));
        // The tenth item's id and oldest time are the cursors for the next page, which holds the
        // remaining items 11 and 12.
        InfomationObject last = first.get(9);
        assertEquals(List.of(11, 12), ids(next(() -> presenter.loadInfoPage(String.valueOf(last.getId()), last.getOldestTime()))));
        // The second kind of list has its own items, 21 to 26.
        assertEquals(List.of(21, 22, 23, 24, 25, 26), ids(next(() -> presenter.loadInfoPageOther(" ", " "))));
        // The third kind answers with the same first ten ids as the first list.
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), ids(next(() -> presenter.loadInfoPageThird(" ", " "))));
        // An item the backend does not know as the cursor: the view gets null.
        assertNull(next(() -> presenter.loadInfoPage("999", " ")));
    }

    @Test
    public void aSignedInUsersBookmarkShowsInTheList() {
        // Signing in is what stores the token that the bookmark call reads from Prefs below.
        SignIn.as(context, "anna@example.com", "anna1234");
        // util.BookmarkHelper's add call.
        int[] bookmarkId = {0};
        // Bookmarks item 2 of kind "prActivityNews" directly through the service, then waits until
        // the callback has stored a non-zero bookmark id.
        RetrofitClient.getRetrofit(context).create(RetrofitService.class)
                .getAddBookmark("1", Prefs.getString(context, "token"), 2, "prActivityNews", "")
                .enqueue(new Callback<BookmarkModel>() {
                    @Override
                    public void onResponse(Call<BookmarkModel> call, Response<BookmarkModel> response) {
                        bookmarkId[0] = response.body().getBody().getResult().getBookmark_id();
                    }

                    @Override
                    public void onFailure(Call<BookmarkModel> call, Throwable t) {
                    }
                });
        Wait.until(() -> bookmarkId[0] != 0);

        // Item 2 sits at index 1 of the first page. It must show as bookmarked and carry the id
        // the add call returned.
        ArrayList<InfomationObject> page = next(() -> presenter.loadInfoPage(" ", " "));
        assertTrue(page.get(1).isBookmark_available());
        assertEquals(bookmarkId[0], page.get(1).getBookmark_id());
        // Every other item on the page must report bookmark_available false.
        assertEquals(Collections.nCopies(page.size() - 1, false), page.stream().filter(i -> i.getId() != 2)
                .map(InfomationObject::isBookmark_available).collect(Collectors.toList()));
    }
}
