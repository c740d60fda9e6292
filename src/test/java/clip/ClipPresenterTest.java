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
        presenter.loadClipDetail("2", "2024-05-03 07:00:00");
        Wait.until(() -> answers.size() == 1);
        presenter.loadClipDetail("99", "");
        Wait.until(() -> answers.size() == 2);

        ResultGetClipDetail.Result clip = answers.get(0).getBody().getResult();
        assertEquals("Interview: the new tram line", clip.getData().getTitle());
        assertEquals("clip2key", clip.getData().getSourceKey());
        List<Integer> related = new ArrayList<>();
        for (ResultGetClip.ClipObject c : clip.getRelateClips()) related.add(c.getId());
        assertEquals(List.of(5, 6), related);
        assertNull(answers.get(1));
    }
}
