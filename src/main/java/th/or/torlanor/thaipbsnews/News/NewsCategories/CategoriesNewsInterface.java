/*
 * Links a news list view, which receives results through setupNews, to a presenter that fetches
 * pages.
 */
package th.or.torlanor.thaipbsnews.News.NewsCategories;

import th.or.torlanor.thaipbsnews.Model.News.ResultGetNews;

public class CategoriesNewsInterface {

    public interface ViewModel {
        void setupNews(ResultGetNews object);
    }

    public interface Presenter {
        void callServiceGetNews(int category, String ids);
    }
}
