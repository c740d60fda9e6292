/*
 * Receives the loaded play-news item's result for the screen to show.
 */
package presenter;

import th.or.torlanor.thaipbsnews.Model.News.ResultGetContentTPBSPlayNews;

public interface PlayNewsContentView {
    void onContentLoaded(ResultGetContentTPBSPlayNews.Result result);
}
