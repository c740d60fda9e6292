/*
 * Runs one HotIssuePresenterImpl load against the stub backend and returns whatever the view
 * receives, then checks that an unknown id reaches onError.
 */
package presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.News.ResultHotIssueDetail;

@RunWith(RobolectricTestRunner.class)
public class ContentPresentersTest {
    private Context context;

    @Before
    public void setUp() {
        Backend.start();
        context = RuntimeEnvironment.getApplication();
    }

    /** One hot-issue load: the result, or "code message" when onError was called. */
    private Object hotIssue(long id, int lastId) {
        // The anonymous view cannot assign a local variable, so the answer goes into an
        // AtomicReference that both callbacks can set.
        AtomicReference<Object> answer = new AtomicReference<>();
        new HotIssuePresenterImpl(context, new HotIssueView() {
            @Override
            public void showHotIssue(ResultHotIssueDetail.Result result) {
                answer.set(result);
            }

            @Override
            public void onError(int code, String message) {
                // The error is stored as "code message" so one string carries both values for a
                // single assertEquals.
                answer.set(code + " " + message);
            }
        }).loadHotIssue(id, lastId);
        Wait.until(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void anUnknownHotIssueReachesTheViewsOnError() {
        // Id 99 is unknown to the backend, which must answer with status 404 and the message
        // "Unknown id 99", passed through unchanged.
        assertEquals("404 Unknown id 99", hotIssue(99, -1));
    }
}
