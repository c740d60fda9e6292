/*
 * Results a repository hands back for top news, a further tail page and weather;
 * NewsRepositoryImpl passes null when a request fails or is rejected.
 */
package app.news.feed;

import th.or.torlanor.thaipbsnews.Model.News.ResultNewsTopNews;
import th.or.torlanor.thaipbsnews.Model.News.ResultTopNewsTail;

public interface NewsView2 {
    void onTopNewsLoaded(ResultNewsTopNews news);
    void onTailNewsLoaded(ResultTopNewsTail newsTail);
    void onWeatherLoaded(ResultNewsTopNews.Weather weather);
}
