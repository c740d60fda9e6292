/*
 * Checks that InfoPresenterImpl hands a null result to showDetail when the requested news id is
 * unknown.
 */
package m7;

import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.Other.ResultInfomationDetail;

@RunWith(RobolectricTestRunner.class)
public class InfoPresenterImplTest {

    @Test
    public void anUnknownIdShowsNull() {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        // A list, so that a null result still counts as one call.
        List<ResultInfomationDetail.Result> shown = new ArrayList<>();
        InfoPresenter presenter = new InfoPresenterImpl(context, new InfoView() {
            @Override
            public void showDetail(ResultInfomationDetail.Result result) {
                shown.add(result);
            }

            @Override
            public void onError(int code, String message) {
            }
        });

        // The data holds no item with id 999.
        presenter.requestNews(999);
        Wait.until(() -> shown.size() == 1);
        assertNull(shown.get(0));
    }
}
