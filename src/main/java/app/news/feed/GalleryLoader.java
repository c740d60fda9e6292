/*
 * Starts an asynchronous gallery load; the result arrives through GalleryView.
 */
package app.news.feed;

public interface GalleryLoader {
    void loadGallery(int category);
}
