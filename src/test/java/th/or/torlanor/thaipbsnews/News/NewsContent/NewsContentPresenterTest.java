package th.or.torlanor.thaipbsnews.News.NewsContent;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.News.ResultContentNews;

@RunWith(RobolectricTestRunner.class)
public class NewsContentPresenterTest {

    @Test
    public void anUnknownArticleGivesTheViewNull() {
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
        presenter.callServiceGetNewsContent(99);
        Wait.until(() -> answers.size() == 1);

        assertNull(answers.get(0));
    }
}
