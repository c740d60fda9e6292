package categories;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Tbps.VideoHomeObject;

/**
 * The category screen's side: it receives a page of videos by category, or null when the load
 * failed.
 */
public interface CategoriesView {
    /**
     * Called exactly once per loadVideos call, with the page or null.
     */
    void showVideos(ArrayList<VideoHomeObject> mResult);
}
