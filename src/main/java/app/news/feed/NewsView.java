/*
 * Receives the loaded news list, or null when the request failed.
 */
package app.news.feed;

import th.or.torlanor.thaipbsnews.Model.News.ResultGetNews;

public interface NewsView {
    void onNewsLoaded(ResultGetNews newsData);
}
