package th.or.torlanor.thaipbsnews.News.NewsContent;

import th.or.torlanor.thaipbsnews.Model.News.ResultGetContentTPBSPlayNews;

/**
 * Contract between a play-news screen and the presenter that loads its content.
 */
public class NewsPlayContentInterface {

    public interface ViewModel {
        /**
         * Called only with a non-null result; on failure nothing is called.
         */
        void setupNews(ResultGetContentTPBSPlayNews.Result result);

        void onError(String message);

        void onBookmarkUpdate(int position, boolean isBookmark);
    }

    public interface Presenter {
        /**
         * The id goes to the service as a string.
         */
        void callServiceTpbsPlayContent(String newsID);
    }

}
