package th.or.torlanor.thaipbsnews.MyTPBS.Content;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Tbps.VideoHomeObject;

/**
 *  Interface of the video content screen and its presenter ({@link ContentVideoPresenter}).
 */
public class ContentVideoInterface {

    /**
     * Callbacks the video screen receives; the presenter reports every outcome through
     * setupVideoPlaylist, passing nulls on failure.
     */
    public interface ViewModel {
        void setupVideoPlaylist(VideoHomeObject detail, ArrayList<VideoHomeObject> listPlaylist);

        void onError(String message);

        void onBookmarkUpdate(int position, boolean isBookmark);

    }

    /**
     * Loads one video and its playlist; videoId selects the video.
     */
    public interface Presenter {
        void callServicePlayList(int categoryId, int videoId);
    }
}
