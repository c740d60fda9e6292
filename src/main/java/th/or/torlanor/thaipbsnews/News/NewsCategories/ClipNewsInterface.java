/*
 * Links a clip list view, told whether each result is a first page, to a presenter paging by id
 * and time.
 */
package th.or.torlanor.thaipbsnews.News.NewsCategories;

import th.or.torlanor.thaipbsnews.Model.News.ResultGetClip;

public class ClipNewsInterface {

    public interface ViewModel {
        void setupNews(ResultGetClip object, boolean isRefresh);
    }

    public interface Presenter {
        void callServiceGetNewsClip(String ids, String oldestTimes);
    }
}
