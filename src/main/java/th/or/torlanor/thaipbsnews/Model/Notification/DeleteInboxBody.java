/*
 * Builds the JSON request for deleting notification inbox entries: the constructor fills a nested
 * RequestData, so Gson emits {"requestData":{"deleteAll":…,"notification_inbox_id":…}}.
 */
package th.or.torlanor.thaipbsnews.Model.Notification;

import com.google.gson.annotations.SerializedName;

public class DeleteInboxBody {

    /**
     * Gson takes the wrapper key from this annotation, so renaming the field leaves the JSON
     * unchanged.
     */
    @SerializedName("requestData")
    private RequestData requestData;

    /**
     * Both values are always written, and the id is sent even when deleteAll is true; for example
     * (true, 0) yields deleteAll true and notification_inbox_id 0.
     */
    public DeleteInboxBody(boolean deleteAll , int notificationInboxId) {
        requestData = new RequestData();
        requestData.setDeleteAll(deleteAll);
        requestData.setNotificationInboxId(notificationInboxId);
    }


    public RequestData getRequestData() {
        return requestData;
    }

    public void setRequestdata(RequestData requestData) {
        this.requestData = requestData;
    }

    public static class RequestData {
        @SerializedName("deleteAll")
        private boolean deleteAll;
        @SerializedName("notification_inbox_id")
        private int notificationInboxId;

        public int getNotificationInboxId() {
            return notificationInboxId;
        }

        public boolean isDeleteAll() {
            return deleteAll;
        }

        public void setDeleteAll(boolean deleteAll) {
            this.deleteAll = deleteAll;
        }

        public void setNotificationInboxId(int notificationInboxId) {
            this.notificationInboxId = notificationInboxId;
        }
    }
}
