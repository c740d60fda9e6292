/*
 * Declares the requests the feed needs: top news by location, a further tail page after a cursor,
 * and weather.
 */
package app.news.feed;

public interface NewsRepository {
    void fetchTopNews(double lat, double lng);
    void fetchTopNewsTail(String refID,String refTime);
    void fetchWeather(double lat, double lng);
}
