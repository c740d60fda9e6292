/*
 * Receives a play-news result, or null when loading failed.
 */
package app.news.feed;

import th.or.torlanor.thaipbsnews.Model.News.ResultGetTPBSPlayNews;

public interface NewsView3 {

    void showNews(ResultGetTPBSPlayNews resultGetTPBSPlayNews);
}
