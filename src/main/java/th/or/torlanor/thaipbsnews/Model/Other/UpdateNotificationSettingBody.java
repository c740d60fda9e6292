/*
 * Builds the JSON request that changes one notification subscription: the constructor copies five
 * values into a nested RequestData, which Gson serializes under "requestData" with the same keys
 * that SettingNotificationModel reads.
 */
package th.or.torlanor.thaipbsnews.Model.Other;

import com.google.gson.annotations.SerializedName;

public class UpdateNotificationSettingBody {

    /**
     * No getter exists on this class; Gson reads the private field directly when serializing.
     */
    @SerializedName("requestData")
    private RequestData requestData;

    /**
     * The argument order differs from the JSON key order. userSubscribeId, isSubscribe and
     * categoryId are all int, so a swapped call such as (type, categoryId, …) still compiles and
     * sends the wrong ids.
     */
    public UpdateNotificationSettingBody(String type, int userSubscribeId, int isSubscribe ,String notificationTopic,int categoryId){
        requestData = new RequestData();
        // The outer class may assign RequestData's private fields directly, because Java grants an
        // enclosing class access to the private members of its nested classes.
        requestData.categoryId = categoryId;
        requestData.isSubscribe = isSubscribe;
        requestData.notificationTopic = notificationTopic;
        requestData.type = type;
        requestData.userSubscribeId = userSubscribeId;
    }

    public class RequestData {
        @SerializedName("category_id")
        private int categoryId;
        @SerializedName("is_subscribe")
        private int isSubscribe;
        @SerializedName("notification_topic")
        private String notificationTopic;
        @SerializedName("type")
        private String type;
        @SerializedName("user_subscribe_id")
        private int userSubscribeId;

        public int getCategoryId() {
            return categoryId;
        }

        public int getIsSubscribe() {
            return isSubscribe;
        }

        public String getNotificationTopic() {
            return notificationTopic;
        }

        public String getType() {
            return type;
        }

        public int getUserSubscribeId() {
            return userSubscribeId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setIsSubscribe(int isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

        public void setNotificationTopic(String notificationTopic) {
            this.notificationTopic = notificationTopic;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserSubscribeId(int userSubscribeId) {
            this.userSubscribeId = userSubscribeId;
        }
    }
}
