package th.or.torlanor.thaipbsnews;

import th.or.torlanor.thaipbsnews.Model.ResultPopupEvent;

/**
 * Contract between the main screen and its presenter; the presenter reports results back only
 * through ViewModel.
 */
public class MainInterface {
    public interface ViewModel {
        void ShowPopup(ResultPopupEvent mResultPopupEvent);
        void updateInboxCount(int count);
    }

    public interface Presenter {
        void CallGetEvent();
        void sendFirebaseToken(String refreshedToken);
    }
}
