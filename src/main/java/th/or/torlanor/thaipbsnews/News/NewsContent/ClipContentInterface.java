package th.or.torlanor.thaipbsnews.News.NewsContent;

import th.or.torlanor.thaipbsnews.Model.News.ResultGetClipDetail;

/**
 * Pairs the clip screen's view contract with the presenter that loads a clip's detail.
 */
public class ClipContentInterface {
    public interface ViewModel {
        void setupClipResult(ResultGetClipDetail result);

        void onError(String message);

        void onBookmarkUpdate(int position, boolean isBookmark);
    }

    public interface Presenter {
        /**
         * The implementation receives these two strings as a clip id and a type and passes them on
         * in that order.
         */
        void callServiceGetNewsClip(String PlaylistTVTorlaNorId, String offsetPlaylist);
    }
}
