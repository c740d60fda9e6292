package app.news.feed;

import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.News.ResultNewsTopNews;
import th.or.torlanor.thaipbsnews.Model.News.ResultTopNewsTail;
import th.or.torlanor.thaipbsnews.News.NewsCategories.CategoriesNewsPresenter;

/** The news tab's loaders: an answer whose header code is not 200 reaches the view as null. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedErrorsTest {

    private Context context;
    /** Every answer a loader reported (null for a failure), in order. */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.start();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the first answer after the call. The cast is unchecked, and assertNull accepts any
     * result.
     */
    private <T> T await(Runnable call) {
        int n = answers.size();
        call.run();
        Wait.until(() -> answers.size() > n);
        @SuppressWarnings("unchecked") T t = (T) answers.get(n);
        return t;
    }

    @Test
    public void anAnswerWithAnErrorCodeGivesTheViewNull() {
        // All three loaders add to the same list, so await takes whichever answer arrives first
        // after the call.
        NewsRepository repo = new NewsRepositoryImpl(context, new NewsView2() {
            public void onTopNewsLoaded(ResultNewsTopNews news) { answers.add(news); }
            public void onTailNewsLoaded(ResultTopNewsTail tail) { answers.add(tail); }
            public void onWeatherLoaded(ResultNewsTopNews.Weather weather) { answers.add(weather); }
        });
        // A tail cursor the server does not know.
        assertNull(await(() -> repo.fetchTopNewsTail("999", "2024-01-01 00:00:00")));
        // A category the menu does not hold.
        CategoriesNewsPresenter presenter = new CategoriesNewsPresenter(context, answers::add);
        assertNull(await(() -> presenter.callServiceGetNews(99, "")));
    }
}
