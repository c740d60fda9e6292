/*
 * Starts an asynchronous load of the hot-issue news list.
 */
package app.news.feed;

public interface NewsLoader {
    void loadNews();
}
