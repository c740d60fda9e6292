package th.or.torlanor.thaipbsnews.Notification;

import th.or.torlanor.thaipbsnews.Model.Notification.GetInboxModel;

/**
 * This interface for get another class api get notification & call delete inbox
 **/

public class NotificationInterface {

  /**
   * Callbacks the presenter makes back to the screen once a notification request finishes, whether
   * it succeeded or not.
   */
  public interface ViewModel {

    /**
     * Receives null when the inbox request fails or the response is not successful.
     */
    void setupNotification(GetInboxModel.Data result);

    void onDeleteSuccess(int typeDelete, boolean isDeleted, int notificationInboxId);

    /**
     * The first argument is the typeDelete value passed to callReadInbox, returned unchanged.
     */
    void onReadSuccess(int typeDelete, boolean isRead, int notificationInboxId);
  }

  public interface Presenter {

    void callServiceNotification();

    void callDeleteInbox(int typeDelete, boolean isAll, int notificationInboxId);

    void callReadInbox(int typeDelete, int notificationInboxId);
  }
}
