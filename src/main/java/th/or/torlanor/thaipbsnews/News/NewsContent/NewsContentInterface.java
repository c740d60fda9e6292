/*
 * Pairs the news-content contracts: the view receives content and bookmark updates, and the
 * presenter starts a load by id.
 */
package th.or.torlanor.thaipbsnews.News.NewsContent;

import th.or.torlanor.thaipbsnews.Model.News.ResultContentNews;

public class NewsContentInterface {
    public interface ViewModel {
        void setContentNews(ResultContentNews result);
        void onBookmarkUpdate(int position, boolean isBookmark);
    }

    public interface Presenter {
        void callServiceGetNewsContent(long id);
    }
}
