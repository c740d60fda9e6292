/*
 * Records every answer of a TopProgramView in a list, writing a null page or null item list as the
 * string "null". next() clears the list, runs one presenter call, waits for an answer and returns
 * the first. The test stores a token the backend does not know and expects the top-programs load
 * to end with a null page.
 */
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
            // Storing "null" as a string lets the test compare a refused load with assertEquals
            // just like any other answer.
            answers.add(page == null ? "null" : page);
        }

        @Override
        public void showMorePrograms(ArrayList<ProgramItem> items) {
            answers.add(items == null ? "null" : items);
        }
    };

    private Object next(Runnable call) {
        // Clearing first keeps an earlier call's answer from being taken as this call's answer.
        answers.clear();
        call.run();
        Wait.until(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void aStoredTokenTheServerRefusesGivesNull() {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        TopProgramPresenterImpl presenter = new TopProgramPresenterImpl(context, view);

        // With a token stored the token overload is sent; an unknown token is refused.
        Prefs.putString(context, "token", "no-such-token");
        // The stored token makes the presenter send its token request, which the backend refuses,
        // so the page arrives as null.
        assertEquals("null", next(presenter::loadTopPrograms));
    }
}
