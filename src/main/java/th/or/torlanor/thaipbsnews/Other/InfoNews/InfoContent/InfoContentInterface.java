package th.or.torlanor.thaipbsnews.Other.InfoNews.InfoContent;

import th.or.torlanor.thaipbsnews.Model.Other.ResultInfomationDetail;

/**
 * Contract for the single info item detail screen.
 */
public class InfoContentInterface {
    public interface ViewModel {
        /**
         * Receives null on any failure.
         */
        void setupResult(ResultInfomationDetail.Result result);

        /**
         * The presenter shown never calls onBookmarkUpdate or onError, so errors only arrive as a
         * null setupResult.
         */
        void onBookmarkUpdate(int amount, boolean isBookmark);

        void onError(String message);
    }

    public interface Presenter {
        void callServiceContentInfomation(int infoId);
    }
}
