package main;

import th.or.torlanor.thaipbsnews.Model.ResultPopupEvent;

/**
 * Contract between the main screen and its presenter; the presenter reports results back only
 * through these callbacks.
 */
public interface MainCallback {
    void showResultPopup(ResultPopupEvent mResultPopupEvent);
    /**
     * count is the notification count from a successful token registration.
     */
    void updateInboxBadge(int count);

    interface Presenter {
        void loadNotifications();
        void registerToken(String refreshedToken);
    }
}
