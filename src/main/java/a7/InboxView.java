package a7;

import th.or.torlanor.thaipbsnews.Model.Notification.GetInboxModel;

/**
 * This interface for get another class api get notification & call delete inbox: the callbacks
 * the presenter makes back to the screen once a notification request finishes, whether it
 * succeeded or not.
 **/
public interface InboxView {

  /**
   * Receives null when the inbox request fails or the response is not successful.
   */
  void showInbox(GetInboxModel.Data result);

  /**
   * typeDelete and notificationInboxId come back unchanged from deleteInbox; a network failure is
   * reported through showInbox instead.
   */
  void onDeleteResult(int typeDelete, boolean isDeleted, int notificationInboxId);

  /**
   * The first argument is the listType value passed to markAsRead, returned unchanged.
   */
  void onReadResult(int listType, boolean isRead, int notificationInboxId);

  /**
   * Every call answers asynchronously through the methods above.
   */
  interface Presenter {

    void loadInbox();

    void deleteInbox(int typeDelete, boolean isAll, int notificationInboxId);

    void markAsRead(int listType, int notificationInboxId);
  }
}
