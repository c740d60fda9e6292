package presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.News.NewsObject;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetContentTPBSPlayNews;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetGalleryDetail;
import th.or.torlanor.thaipbsnews.Model.News.ResultHotIssueDetail;
import th.or.torlanor.thaipbsnews.R;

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
        AtomicReference<Object> answer = new AtomicReference<>();
        new HotIssuePresenterImpl(context, new HotIssueView() {
            @Override
            public void showHotIssue(ResultHotIssueDetail.Result result) {
                answer.set(result);
            }

            @Override
            public void onError(int code, String message) {
                answer.set(code + " " + message);
            }
        }).loadHotIssue(id, lastId);
        Wait.until(() -> answer.get() != null);
        return answer.get();
    }

    private static List<Integer> ids(List<NewsObject> news) {
        List<Integer> ids = new ArrayList<>();
        for (NewsObject n : news) ids.add(n.getId());
        return ids;
    }

    @Test
    public void hotIssuePagesItsNewsByTheLastIdSentAndReportsAnUnknownIssue() {
        ResultHotIssueDetail.Result first = (ResultHotIssueDetail.Result) hotIssue(1, -1);
        assertEquals("Flood season", first.getHotIssue().getTitle());
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), ids(first.getRelateNews()));
        // The activity's load-more sends the last related id: the page after it, shorter than 10.
        assertEquals(List.of(11, 12), ids(((ResultHotIssueDetail.Result) hotIssue(1, 10)).getRelateNews()));
        assertEquals("404 Unknown id 99", hotIssue(99, -1));
    }

    @Test
    public void galleryGivesItsAlbumOrNullForAnUnknownGallery() {
        List<ResultGetGalleryDetail> answers = new ArrayList<>();
        GalleryView view = new GalleryView() {
            @Override
            public void showGalleryDetail(ResultGetGalleryDetail result) {
                answers.add(result);
            }

            @Override
            public void scrollToPage(int index) {
            }
        };
        new GalleryPresenter(context, view).loadGallery(2);
        Wait.until(() -> answers.size() == 1);
        new GalleryPresenter(context, view).loadGallery(99);
        Wait.until(() -> answers.size() == 2);
        ResultGetGalleryDetail.Result gallery = answers.get(0).getBody().getResult();
        assertEquals("Harvest in the central plains", gallery.getTitle());
        assertEquals(context.getString(R.string.api_url) + "img/gallery-2-3.png", gallery.getGalleryAlbum().get(2).getImage());
        assertNull(answers.get(1));
    }

    @Test
    public void playContentComesWithTheOtherItemsOfItsCategory() {
        AtomicReference<ResultGetContentTPBSPlayNews.Result> answer = new AtomicReference<>();
        new PlayNewsContentPresenterImpl(context, answer::set).loadContent("2");
        Wait.until(() -> answer.get() != null);
        assertEquals("Behind the news", answer.get().getData().getTitle());
        assertEquals("youtube", answer.get().getData().getSourceType());
        List<Integer> recommended = new ArrayList<>();
        answer.get().getRelateData().forEach(p -> recommended.add(p.getId()));
        assertEquals(List.of(4, 3, 1), recommended);
    }
}
