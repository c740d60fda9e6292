/*
 * Builds the JSON request that marks one inbox notification as read, nesting flag and
 * notification_inbox_id under a requestData key for Gson.
 */
package th.or.torlanor.thaipbsnews.Model.Notification;

import com.google.gson.annotations.SerializedName;

public class ReadInboxBody {

    @SerializedName("requestData")
    private RequestData requestData;

    /**
     * flag is fixed at 1 here, so new ReadInboxBody(42) serializes as
     * {"requestData":{"flag":1,"notification_inbox_id":42}}; any other flag value needs setFlag
     * afterward.
     */
    public ReadInboxBody(int notificationInboxId) {
        requestData = new RequestData();
        requestData.setFlag(1);
        requestData.setNotificationInboxId(notificationInboxId);
    }


    public RequestData getRequestData() {
        return requestData;
    }

    public void setRequestdata(RequestData requestData) {
        this.requestData = requestData;
    }

    public static class RequestData {
        @SerializedName("flag")
        private int flag;
        /**
         * Uses the same JSON key as DeleteInboxBody, though each class declares its own
         * RequestData type.
         */
        @SerializedName("notification_inbox_id")
        private int notificationInboxId;

        public int getFlag() {
            return flag;
        }

        public int getNotificationInboxId() {
            return notificationInboxId;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setNotificationInboxId(int notificationInboxId) {
            this.notificationInboxId = notificationInboxId;
        }
    }
}
