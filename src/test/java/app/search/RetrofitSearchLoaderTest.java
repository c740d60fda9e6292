/*
 * Tests for RetrofitSearchLoader against a test backend. The callback stores the last result and
 * keyword, and the search helper waits for a non-null keyword. The tests check that an "all"
 * search pages through both types by the cursors of the previous page. They also check that a
 * typed search returns only its own type and cursor, and that a refused search reports a null
 * result with its keyword.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.Search.ResultSearch;

@RunWith(RobolectricTestRunner.class)
public class RetrofitSearchLoaderTest {
    private ResultSearch.Result result;
    private String keyword;
    /**
     * A non-null keyword marks that an answer has arrived, even when the result is null.
     */
    private final SearchLoader loader = new RetrofitSearchLoader(RuntimeEnvironment.getApplication(), (r, k) -> {
        result = r;
        keyword = k;
    });

    @Before
    public void start() {
        Backend.start();
    }

    private void search(String type, String query, String idNews, String idProgram, String timeProgram, String timeNews) {
        // Resetting keyword makes the wait below see only this call's answer.
        keyword = null;
        // The page number is always 1; the cursors alone move the search forward.
        loader.search(type, query, 1, idNews, idProgram, timeProgram, timeNews);
        Wait.until(() -> keyword != null);
    }

    @Test
    public void pagesOfAllFollowTheCursorsOfThePreviousPage() {
        Set<String> seen = new HashSet<>();
        search("all", "E", "", "", "", "");
        assertEquals("E", keyword);
        assertEquals(10, result.getData().size());
        int news = 0;
        for (ResultSearch.SearchObject o : result.getData()) {
            assertTrue(o.getTitle().toLowerCase().contains("e"));
            // Type plus id must be new, both within a page and across pages.
            assertTrue(seen.add(o.getType() + o.getId()));
            if (o.getType().equals("news")) news++;
        }
        // An "all" page holds some news and some programs.
        assertTrue(news > 0 && news < 10);

        // The program datetime comes before the news datetime, matching the parameter order of
        // search.
        search("all", "E", result.getLast_id_news(), result.getLast_id_program(), result.getLast_datetime_program(), result.getLast_datetime_news());
        for (ResultSearch.SearchObject o : result.getData()) assertTrue(seen.add(o.getType() + o.getId()));
        // Two pages of 10 give 20 distinct items.
        assertEquals(20, seen.size());
    }

    @Test
    public void aTypedSearchGivesThatTypeAndOnlyItsCursor() {
        search("program", "the", "", "", "", "");
        assertEquals(3, result.getData().size());
        for (ResultSearch.SearchObject o : result.getData()) assertEquals("program", o.getType());
        // A program search leaves the news cursor null.
        assertNull(result.getLast_id_news());
        String lastId = result.getLast_id_program();
        // The program cursor is the id of the last (third) item.
        assertEquals(String.valueOf(result.getData().get(2).getId()), lastId);

        search("program", "the", "", lastId, result.getLast_datetime_program(), "");
        // Searching from that cursor returns an empty page.
        assertTrue(result.getData().isEmpty());
    }

    @Test
    public void aRefusedSearchReportsNoResultForItsKeyword() {
        // An empty query gives a null result, but the callback still reports the keyword "".
        search("all", "", "", "", "", "");
        assertNull(result);
        assertEquals("", keyword);
        // The type "video" is refused in the same way.
        search("video", "tram", "", "", "", "");
        assertNull(result);
    }
}
