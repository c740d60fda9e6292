/*
 * Contracts for the gallery list: the presenter loads data asynchronously and hands it to
 * setupNews or showListImage, with null meaning the load failed.
 */
package th.or.torlanor.thaipbsnews.News.NewsCategories;

import th.or.torlanor.thaipbsnews.Model.News.ResultGetGallery;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetGalleryDetail;

public class GalleryNewsInterface {
    public interface ViewModel {
        void setupNews(ResultGetGallery mResultGetNews);

        void showListImage(ResultGetGalleryDetail mResult);
    }

    public interface Presenter {
        void callServiceGetNewsGallery(int mCategory);

        void callServiceGetNewsGalleryDetail(int ID);
    }
}
