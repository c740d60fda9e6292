/*
 * Tests for ProgramPresenterImpl against a test backend. The anonymous ProgramView turns each
 * answer into one comparable value. A page answer becomes its Result object, or the string "null"
 * when the response is null. A load-more answer becomes a label plus its ids. The next helper
 * clears the answers, runs one call, waits for the first answer and returns it, so each call is
 * checked alone.
 */
package app.programs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultProgramLoadMore;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultProgramPage;

@RunWith(RobolectricTestRunner.class)
public class ProgramPresenterImplTest {
    private final List<Object> answers = new ArrayList<>();
    private final ProgramView view = new ProgramView() {
        @Override
        public void onProgramPageLoaded(ResultProgramPage response) {
            // Null is stored as the string "null" so that the wait in next still sees a non-empty
            // list.
            answers.add(response == null ? "null" : response.getBody().getResult());
        }

        @Override
        public void onLastClipLoaded(ResultProgramLoadMore response) {
            answers.add("clips " + ids(response.getBody().getResult().getData()));
        }

        @Override
        public void onOldProgramsLoaded(ResultProgramLoadMore response) {
            answers.add("episodes " + ids(response.getBody().getResult().getData()));
        }

        @Override
        public void onRecommendLoaded(ResultProgramLoadMore response) {
            answers.add("recommended " + ids(response.getBody().getResult().getData()));
        }
    };

    private static List<Integer> ids(List<ProgramItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (ProgramItem i : items) ids.add(i.getId());
        return ids;
    }

    /**
     * Clearing first guarantees that index 0 holds the answer to this call.
     */
    private Object next(Runnable call) {
        answers.clear();
        call.run();
        Wait.until(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void aCategoryPageThenEachListLoadsItsNextPage() {
        Backend.start();
        ProgramPresenterImpl presenter = new ProgramPresenterImpl(RuntimeEnvironment.getApplication(), view);

        // As ProgramListFragment asks: page 1, then page (size / 5) + 1 after the last id held.
        ResultProgramPage.Result page = (ResultProgramPage.Result) next(() -> presenter.loadProgramPage(1, 0, 3));
        assertEquals(List.of(311, 312, 313, 314, 315), ids(page.getLastProgramClip()));
        assertEquals(List.of(301, 302, 303, 304, 305), ids(page.getLastProgramShow()));
        assertEquals(List.of(311, 301, 303), ids(page.getLastProgramHighLight()));
        // With 5 clips held and the last id 315, the page is 5 / 5 + 1 = 2, and it brings 316 and
        // 317.
        assertEquals("clips [316, 317]", next(() -> presenter.loadLastClips(2, 315, 3)));
        // Likewise for episodes: 5 held, last id 305, page 2 gives 306 and 307.
        assertEquals("episodes [306, 307]", next(() -> presenter.loadOldPrograms(2, 305, 3)));
        // Recommendations page by the ids already shown.
        assertEquals("recommended [313, 315, 307]", next(() -> presenter.loadRecommendPrograms(3, "302,312,305")));
    }

    @Test
    public void aCategoryThatIsNotAProgramPageGivesNull() {
        Backend.start();
        ProgramPresenterImpl presenter = new ProgramPresenterImpl(RuntimeEnvironment.getApplication(), view);
        // Category 1 is not a program page, so the view receives a null response.
        assertEquals("null", next(() -> presenter.loadProgramPage(1, 0, 1)));
    }
}
