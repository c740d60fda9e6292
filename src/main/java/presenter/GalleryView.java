package presenter;

import th.or.torlanor.thaipbsnews.Model.News.ResultGetGalleryDetail;

/**
 * Contract between a gallery screen and the presenter that loads its images.
 */
public interface GalleryView {
    /**
     * Receives null when the gallery could not be loaded.
     */
    void showGalleryDetail(ResultGetGalleryDetail result);

    /**
     * Shows the album's image at index in the pager.
     */
    void scrollToPage(int index);
}
