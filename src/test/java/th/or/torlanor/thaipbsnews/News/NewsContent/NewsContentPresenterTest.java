package th.or.torlanor.thaipbsnews.News.NewsContent;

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
import th.or.torlanor.thaipbsnews.Model.News.NewsObject;
import th.or.torlanor.thaipbsnews.Model.News.ResultContentNews;

@RunWith(RobolectricTestRunner.class)
public class NewsContentPresenterTest {

    @Test
    public void articleComesWithTheFiveNewestOthersOfItsCategoryAndNullForAnUnknownArticle() {
        Backend.start();
        List<ResultContentNews> answers = new ArrayList<>();
        NewsContentPresenter presenter = new NewsContentPresenter(RuntimeEnvironment.getApplication(), new NewsContentInterface.ViewModel() {
            @Override
            public void setContentNews(ResultContentNews result) {
                answers.add(result);
            }

            @Override
            public void onBookmarkUpdate(int position, boolean isBookmark) {
            }
        });
        presenter.callServiceGetNewsContent(3);
        Wait.until(() -> answers.size() == 1);
        presenter.callServiceGetNewsContent(99);
        Wait.until(() -> answers.size() == 2);

        ResultContentNews.Result article = answers.get(0).getBody().getResult();
        assertEquals("Leaders meet at the regional summit", article.getContentNews().getTitle());
        assertEquals(false, article.getContentNews().isBookmark_available());
        List<Integer> related = new ArrayList<>();
        for (NewsObject n : article.getRelateNews()) related.add(n.getId());
        assertEquals(List.of(18, 15, 12, 9, 6), related);
        assertNull(answers.get(1));
    }
}
