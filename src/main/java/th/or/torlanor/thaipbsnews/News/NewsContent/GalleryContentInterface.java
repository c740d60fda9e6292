package th.or.torlanor.thaipbsnews.News.NewsContent;

import th.or.torlanor.thaipbsnews.Model.News.ResultGetGalleryDetail;

/**
 * Contract between a gallery screen and the presenter that loads its images.
 */
public class GalleryContentInterface {

    public interface Presenter {
        void callServiceGetNewsGalleryDetail(int id);
    }

    public interface ViewModel {
        /**
         * Receives null when the gallery could not be loaded.
         */
        void showListImage(ResultGetGalleryDetail result);
    }
}
