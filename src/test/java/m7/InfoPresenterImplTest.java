package m7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
    public void requestNewsShowsTheDetailWithRelatedItemsOrNullForAnUnknownId() {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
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

        presenter.requestNews(22);
        Wait.until(() -> shown.size() == 1);
        ResultInfomationDetail.InfomationDetail detail = shown.get(0).getContentNews();
        assertEquals("Photo contest for young reporters", detail.getTitle());
        assertTrue(detail.getContent().contains("Photo contest"));
        assertTrue(detail.getViewCount() > 20);
        // Related items come from the same list, without the item itself.
        assertEquals(3, shown.get(0).getRelateNews().size());
        assertEquals(21, shown.get(0).getRelateNews().get(0).getId());
        assertNotNull(shown.get(0).getRelateNews().get(0).getPublish_time());

        presenter.requestNews(999);
        Wait.until(() -> shown.size() == 2);
        assertNull(shown.get(1));
    }
}
