/*
 * Receives the loaded gallery, or null when the request failed.
 */
package app.news.feed;

import th.or.torlanor.thaipbsnews.Model.News.ResultGetGallery;

public interface GalleryView {
    void onGalleryLoaded(ResultGetGallery galleryData);
}
