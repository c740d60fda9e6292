/*
 * Pairs the fragment's result callback with the presenter's paged request contract for play news.
 */
package th.or.torlanor.thaipbsnews.News.NewsCategories;

import th.or.torlanor.thaipbsnews.Model.News.ResultGetTPBSPlayNews;

public class TorlaNorPlayNewsInterface {
    public interface ViewModel {
        public void setupNews(ResultGetTPBSPlayNews result);
    }

    public interface Presenter {
       public void callServiceGetNews(String last_id,String oldest_time);

    }
}
