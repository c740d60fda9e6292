package app.news.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import th.or.torlanor.thaipbsnews.Model.News.NewsObject;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetClip;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetGallery;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetNews;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetTPBSPlayNews;
import th.or.torlanor.thaipbsnews.Model.News.ResultMenuNews;
import th.or.torlanor.thaipbsnews.Model.News.ResultNewsTopNews;
import th.or.torlanor.thaipbsnews.Model.News.ResultTopNewsTail;
import th.or.torlanor.thaipbsnews.News.NewsCategories.CategoriesNewsPresenter;
import th.or.torlanor.thaipbsnews.News.NewsInterface;

/** The news tab's loaders against the stub backend: what each page gets, and how it pages. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedLoadersTest {

    private Context context;
    /** Every answer a loader reported (null for a failure), in order. */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.start();
        context = RuntimeEnvironment.getApplication();
    }

    private <T> T await(Runnable call) {
        int n = answers.size();
        call.run();
        Wait.until(() -> answers.size() > n);
        @SuppressWarnings("unchecked") T t = (T) answers.get(n);
        return t;
    }

    private static String ids(List<?> items) {
        StringBuilder s = new StringBuilder();
        for (Object o : items) {
            s.append(s.length() == 0 ? "" : ",")
                    .append(o instanceof NewsObject ? ((NewsObject) o).getId() : ((ResultGetClip.ClipObject) o).getId());
        }
        return s.toString();
    }

    @Test
    public void menuListsThePagesOfTheTab() {
        NewsInterface.ViewModel view = answers::add;
        ResultMenuNews menu = await(() -> new th.or.torlanor.thaipbsnews.News.NewsPresenter(context, view).callServiceGetNewsMenu());
        assertEquals(8, menu.getBody().getResult().size());
        assertEquals("topnews", menu.getBody().getResult().get(0).getMenuType());
    }

    @Test
    public void topNewsThenTailPagesByRefCursorUntilEmpty() {
        NewsRepository repo = new NewsRepositoryImpl(context, new NewsView2() {
            public void onTopNewsLoaded(ResultNewsTopNews news) { answers.add(news); }
            public void onTailNewsLoaded(ResultTopNewsTail tail) { answers.add(tail); }
            public void onWeatherLoaded(ResultNewsTopNews.Weather weather) { answers.add(weather); }
        });
        // The fallback point of HotNewsFragment gets the nearest station's weather.
        ResultNewsTopNews.Result top = ((ResultNewsTopNews) await(() -> repo.fetchTopNews(13.867572, 100.572285))).getBody().getResult();
        assertEquals("24,23,22,21,20", ids(top.getTopNewsHead()));
        assertEquals("22,19,15", ids(top.getHotTopics()));
        assertEquals("19,18,17,16,15,14,13,12,11,10", ids(top.getTopNewsTail().getData()));
        assertEquals("Bangkok", top.getWeather().getName());
        assertEquals(4, top.getOil().size());

        ResultTopNewsTail.Result page = ((ResultTopNewsTail) await(() -> repo.fetchTopNewsTail(
                String.valueOf(top.getTopNewsTail().getRef_id()), top.getTopNewsTail().getRef_time()))).getBody().getResult();
        assertEquals("9,8,7,6,5,4,3,2,1", ids(page.getData()));
        ResultTopNewsTail.Result end = ((ResultTopNewsTail) await(() -> repo.fetchTopNewsTail(
                String.valueOf(page.getRef_id()), page.getRef_time()))).getBody().getResult();
        assertTrue(end.getData().isEmpty());
        // A cursor the server does not know is answered with an error code: the view gets null.
        assertNull(await(() -> repo.fetchTopNewsTail("999", "2024-01-01 00:00:00")));

        ResultNewsTopNews.Weather weather = await(() -> repo.fetchWeather(18.8, 99.0));
        assertEquals("light rain", weather.getDescription());
    }

    @Test
    public void categoryNewsPagedByLastIdAndUnknownCategoryGivesNull() {
        CategoriesNewsPresenter presenter = new CategoriesNewsPresenter(context, answers::add);
        ResultGetNews first = await(() -> presenter.callServiceGetNews(3, ""));
        assertEquals("17,14,11,8,5,2", ids(first.getBody().getResult()));
        ResultGetNews politics = await(() -> presenter.callServiceGetNews(2, "4"));
        assertEquals("1", ids(politics.getBody().getResult()));
        assertNull(await(() -> presenter.callServiceGetNews(99, "")));
    }

    @Test
    public void hotIssuesAndGalleriesAreListed() {
        ResultGetNews hot = await(() -> new RemoteNewsLoader(context, answers::add).loadNews());
        assertEquals("3,2,1", ids(hot.getBody().getResult()));
        // The gallery loader sends no category (" "), so every gallery comes.
        ResultGetGallery galleries = await(() -> new RemoteGalleryLoader(context, answers::add).loadGallery(5));
        assertEquals(4, galleries.getBody().getResult().size());
    }

    @Test
    public void clipsPagedByLastIdAndOldestTimeUntilNoData() {
        List<Boolean> firsts = new ArrayList<>();
        ClipLoader loader = new RemoteClipLoader(context, (clip, isFirstLoad) -> {
            firsts.add(isFirstLoad);
            answers.add(clip);
        });
        ResultGetClip first = await(() -> loader.loadClips("", ""));
        ArrayList<ResultGetClip.ClipObject> data = first.getBody().getResult().getData();
        assertEquals("12,11,10,9,8,7,6,5,4,3", ids(data));
        ResultGetClip.ClipObject last = data.get(data.size() - 1);
        ResultGetClip more = await(() -> loader.loadClips(String.valueOf(last.getId()), last.getOldestTime()));
        assertEquals("2,1", ids(more.getBody().getResult().getData()));
        assertEquals(List.of(true, false), firsts);
        ResultGetClip.ClipObject oldest = more.getBody().getResult().getData().get(1);
        ResultGetClip end = await(() -> loader.loadClips(String.valueOf(oldest.getId()), oldest.getOldestTime()));
        assertNull(end.getBody().getResult().getData());
    }

    @Test
    public void playItemsPagedUntilTheAnswerHasNoCursor() {
        NewsPresenter presenter = new NewsPresenterImpl(context, answers::add);
        ResultGetTPBSPlayNews.Result first = ((ResultGetTPBSPlayNews) await(() -> presenter.loadNews("", ""))).getBody().getResult();
        assertEquals(10, first.getData().size());
        assertEquals(3, first.getLast_id());
        ResultGetTPBSPlayNews.Result last = ((ResultGetTPBSPlayNews) await(() -> presenter.loadNews(
                String.valueOf(first.getLast_id()), first.getOldest_time()))).getBody().getResult();
        assertEquals(2, last.getData().size());
        // TpbsPlayFragment stops paging on last_id 0 / no oldest_time.
        assertEquals(0, last.getLast_id());
        assertNull(last.getOldest_time());
    }
}
