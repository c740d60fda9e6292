/*
 * Robolectric test that pages a category's videos from the stub backend. It checks the ids each
 * answer delivers to the presenter's callback, including the null that comes back for an unknown
 * category.
 */
package categories;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.Tbps.VideoHomeObject;

@RunWith(RobolectricTestRunner.class)
public class CategoriesPresenterTest {
    /**
     * Each entry holds the ids of one answer, or null when the callback got null videos.
     */
    private final List<List<Integer>> pages = new ArrayList<>();

    /**
     * Clears earlier answers, starts the load, blocks until the callback has fired and returns
     * that first answer.
     */
    private List<Integer> load(CategoriesPresenter presenter, int category, String lastId, String oldest) {
        pages.clear();
        presenter.loadVideos(category, lastId, oldest);
        Wait.until(() -> !pages.isEmpty());
        return pages.get(0);
    }

    @Test
    public void videosOfACategoryArePagedByTheLastVideo() {
        Backend.start();
        CategoriesPresenter presenter = new CategoriesPresenter(RuntimeEnvironment.getApplication(), videos -> {
            List<Integer> ids = null;
            if (videos != null) {
                ids = new ArrayList<>();
                for (VideoHomeObject v : videos) ids.add(v.getId());
            }
            pages.add(ids);
        });

        // CategoriesActivity's first page sends blank cursors, then the last video's id and time.
        assertEquals(List.of(501, 502, 503, 504, 505), load(presenter, 1, " ", " "));
        // The second page of category 1 continues after video 505, using its id and air time as
        // the cursors, and holds the remaining two videos.
        assertEquals(List.of(506, 507), load(presenter, 1, "505", "2024-05-05 19:00:00"));
        // A different category returns its own list, starting again from blank cursors.
        assertEquals(List.of(508, 509, 510), load(presenter, 2, " ", " "));
        // An unknown category is an error answer: null.
        assertEquals(null, load(presenter, 9, " ", " "));
    }
}
