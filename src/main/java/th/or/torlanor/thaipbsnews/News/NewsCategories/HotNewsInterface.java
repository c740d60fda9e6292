/*
 * Declares the contract between the top-news screen and its presenter: Presenter takes coordinates
 * or a paging cursor and starts loads, and ViewModel receives the full result, one more tail page,
 * or weather alone.
 */
package th.or.torlanor.thaipbsnews.News.NewsCategories;

import th.or.torlanor.thaipbsnews.Model.News.ResultNewsTopNews;
import th.or.torlanor.thaipbsnews.Model.News.ResultTopNewsTail;

public class HotNewsInterface {
    public interface ViewModel {
        void setupResult(ResultNewsTopNews resultTopnews);
        void setupResultTail(ResultTopNewsTail resultTail);
        void setupResultOnlyWeather(ResultNewsTopNews.Weather weater);
    }

    public interface Presenter {
        void callServiceGetNewsTopNews(double lat, double lon);
        void callServiceGetLoadMore( String refId, String refTime);
        void callServiceGetNewsTopNewsOnlyWeather(double lat, double lon);
    }
}
