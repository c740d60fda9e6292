/*
 * Requests one page of play news after the given paging cursor.
 */
package app.news.feed;

public interface NewsPresenter {
    void loadNews(String lastId, String lastTime);
}
