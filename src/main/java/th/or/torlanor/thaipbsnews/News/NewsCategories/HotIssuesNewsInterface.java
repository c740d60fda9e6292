/*
 * View and presenter contracts for the hot-issue list; setupNews receives null when loading fails.
 */
package th.or.torlanor.thaipbsnews.News.NewsCategories;

import th.or.torlanor.thaipbsnews.Model.News.ResultGetNews;

public class HotIssuesNewsInterface {

    public interface ViewModel {
        void setupNews(ResultGetNews mResultGetNews);
    }

    public interface Presenter {
        void callServiceGetNews();
    }
}
