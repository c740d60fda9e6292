package programs;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultTopProgramPage;
import util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class TopProgramPresenterImplTest {
    private final List<Object> answers = new ArrayList<>();
    private final TopProgramView view = new TopProgramView() {
        @Override
        public void showTopPrograms(ResultTopProgramPage page) {
            answers.add(page == null ? "null" : page);
        }

        @Override
        public void showMorePrograms(ArrayList<ProgramItem> items) {
            answers.add(items == null ? "null" : items);
        }
    };

    private Object next(Runnable call) {
        answers.clear();
        call.run();
        Wait.until(() -> !answers.isEmpty());
        return answers.get(0);
    }

    private static List<Integer> ids(List<ProgramItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (ProgramItem i : items) ids.add(i.getId());
        return ids;
    }

    @Test
    public void theTailPagesOnFromItsLastItemUntilTheEpisodesRunOut() {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        TopProgramPresenterImpl presenter = new TopProgramPresenterImpl(context, view);

        ResultTopProgramPage.Result page = ((ResultTopProgramPage) next(presenter::loadTopPrograms)).getBody().getResult();
        assertEquals(7, page.getLastProgramShow().size());
        assertEquals(2, page.getRecommendProgram().size());
        List<ProgramItem> tail = page.getLastProgramShowTail();
        assertEquals(5, tail.size());

        ProgramItem last = tail.get(tail.size() - 1);
        @SuppressWarnings("unchecked")
        List<ProgramItem> more = (List<ProgramItem>) next(() -> presenter.loadMorePrograms(String.valueOf(last.getId()), last.getOldest_time()));
        assertEquals(List.of(406, 407), ids(more));
        @SuppressWarnings("unchecked")
        List<ProgramItem> end = (List<ProgramItem>) next(() -> presenter.loadMorePrograms("407", more.get(1).getOldest_time()));
        assertEquals(0, end.size());

        // With a token stored the token overload is sent; an unknown token is refused, so null.
        Prefs.putString(context, "token", "no-such-token");
        assertEquals("null", next(presenter::loadTopPrograms));
    }
}
