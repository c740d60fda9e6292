package clip;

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
import th.or.torlanor.thaipbsnews.Model.News.ResultGetClip;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetClipDetail;

@RunWith(RobolectricTestRunner.class)
public class ClipPresenterTest {

    @Test
    public void clipDetailComesWithTheClipsOlderThanTheTimeSentAndNullForAnUnknownClip() {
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
        presenter.loadClipDetail("8", "2024-05-05 07:00:00");
        Wait.until(() -> answers.size() == 1);
        presenter.loadClipDetail("99", "");
        Wait.until(() -> answers.size() == 2);

        ResultGetClipDetail.Result clip = answers.get(0).getBody().getResult();
        assertEquals("Farmers and the dry season", clip.getData().getTitle());
        assertEquals("clip-8", clip.getData().getSourceKey());
        List<Integer> related = new ArrayList<>();
        for (ResultGetClip.ClipObject c : clip.getRelateClips()) related.add(c.getId());
        assertEquals(List.of(3, 2, 1), related);
        assertNull(answers.get(1));
    }
}
