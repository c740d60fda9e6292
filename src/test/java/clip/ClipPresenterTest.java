/*
 * Robolectric test that asks the stub backend for a clip id it does not know and checks that the
 * presenter reports null through onClipDetailLoaded.
 */
package clip;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetClipDetail;

@RunWith(RobolectricTestRunner.class)
public class ClipPresenterTest {

    @Test
    public void anUnknownClipGivesNull() {
        Backend.start();
        List<ResultGetClipDetail> answers = new ArrayList<>();
        ClipPresenter presenter = new ClipPresenter(RuntimeEnvironment.getApplication(), new ClipView() {
            @Override
            public void onClipDetailLoaded(ResultGetClipDetail result) {
                answers.add(result);
            }

            @Override
            public void onClipLoadFailed(int errorCode) {
            }
        });
        // Clip "99" is not known to the stub backend.
        presenter.loadClipDetail("99", "");
        // Waits on the success callback only. The unknown clip is expected to arrive there as
        // null, not through onClipLoadFailed, which records nothing.
        Wait.until(() -> answers.size() == 1);

        assertNull(answers.get(0));
    }
}
