/*
 * Maps the notification-settings response that Gson reads into nested objects: body, then result,
 * which holds a SettingBean of three group-level toggles (all, myFeed, general) and a list of
 * per-category Data entries, each with its own list of DataSubTopic children. Data, DataSubTopic
 * and GroupTopic share the keys category_id, is_subscribe, notification_topic, type and
 * user_subscribe_id. These are the same five keys that UpdateNotificationSettingBody sends, so any
 * level can supply the values for an update request. Every nested class is a non-static inner
 * class, so code outside this model can only create one through an enclosing
 * SettingNotificationModel instance.
 */
package th.or.torlanor.thaipbsnews.Model.Other;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

public class SettingNotificationModel extends BaseModel {


    /**
     * This is null if the response has no "body" key; callers reach the settings as
     * getBody().getResult().
     */
    @SerializedName("body")
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * Only wraps the result object and adds no fields of its own.
     */
    public class Body {

        @SerializedName("result")
        private Result result;

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }
    }

    /**
     * Holds both the group switches and the category list from one response.
     */
    public class Result {

        /**
         * Group-level switches, kept apart from the per-category list below.
         */
        @SerializedName("setting")
        private SettingBean setting;
        /**
         * Gson fills this list in JSON order; sort carries an explicit ordering value that this
         * class does not apply.
         */
        @SerializedName("data")
        private ArrayList<Data> data;

        public SettingBean getSetting() {
            return setting;
        }

        public ArrayList<Data> getData() {
            return data;
        }

        public void setData(ArrayList<Data> data) {
            this.data = data;
        }

        public void setSetting(SettingBean setting) {
            this.setting = setting;
        }
    }

    /**
     * One category row. Besides the shared keys it has sort, both titles and a nested "data" list
     * of DataSubTopic children, which reuses the key name "data" one level below Result.
     */
    public class Data {

        @SerializedName("category_id")
        private int categoryId;
        /**
         * An int, not a boolean, matching the int isSubscribe argument of
         * UpdateNotificationSettingBody, so it can be passed through without conversion.
         */
        @SerializedName("is_subscribe")
        private int isSubscribe;
        /**
         * This is null when a category has no "data" array in the JSON, so check it before
         * iterating.
         */
        @SerializedName("data")
        private ArrayList<DataSubTopic> data;
        @SerializedName("notification_topic")
        private String notificationTopic;
        @SerializedName("sort")
        private int sort;
        /**
         * Either title may be null if its key is absent from the JSON.
         */
        @SerializedName("title_en")
        private String titleEn;
        @SerializedName("title_th")
        private String titleTh;
        @SerializedName("type")
        private String type;
        /**
         * Together with categoryId, notificationTopic, type and isSubscribe, this is one of the
         * five values UpdateNotificationSettingBody needs.
         */
        @SerializedName("user_subscribe_id")
        private int userSubscribeId;


        public int getCategoryId() {
            return categoryId;
        }

        public ArrayList<DataSubTopic> getData() {
            return data;
        }

        public int getIsSubscribe() {
            return isSubscribe;
        }

        public String getNotificationTopic() {
            return notificationTopic;
        }

        public int getSort() {
            return sort;
        }

        public String getTitleEn() {
            return titleEn;
        }

        public String getTitleTh() {
            return titleTh;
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

        public void setData(ArrayList<DataSubTopic> data) {
            this.data = data;
        }

        public void setIsSubscribe(int isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

        public void setNotificationTopic(String notificationTopic) {
            this.notificationTopic = notificationTopic;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTitleEn(String titleEn) {
            this.titleEn = titleEn;
        }

        public void setTitleTh(String titleTh) {
            this.titleTh = titleTh;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserSubscribeId(int userSubscribeId) {
            this.userSubscribeId = userSubscribeId;
        }
    }

    /**
     * Has the same fields as Data but no nested list, so the hierarchy stops at two levels: Data
     * rows, then their DataSubTopic children.
     */
    public class DataSubTopic {

        @SerializedName("category_id")
        private int categoryId;
        @SerializedName("is_subscribe")
        private int isSubscribe;
        @SerializedName("notification_topic")
        private String notificationTopic;
        @SerializedName("sort")
        private int sort;
        @SerializedName("title_en")
        private String titleEn;
        @SerializedName("title_th")
        private String titleTh;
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

        public int getSort() {
            return sort;
        }

        public String getTitleEn() {
            return titleEn;
        }

        public String getTitleTh() {
            return titleTh;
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

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTitleEn(String titleEn) {
            this.titleEn = titleEn;
        }

        public void setTitleTh(String titleTh) {
            this.titleTh = titleTh;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserSubscribeId(int userSubscribeId) {
            this.userSubscribeId = userSubscribeId;
        }

    }

    /**
     * Three fixed groups rather than a list; Gson ignores any JSON key other than all, myFeed or
     * general.
     */
    public class SettingBean {

        /**
         * Each group is a GroupTopic, which carries no titles or sort value, unlike Data.
         */
        @SerializedName("all")
        private GroupTopic all;
        @SerializedName("myFeed")
        private GroupTopic myFeed;
        @SerializedName("general")
        private GroupTopic general;

        public GroupTopic getAll() {
            return all;
        }

        public GroupTopic getMyFeed() {
            return myFeed;
        }

        public GroupTopic getGeneral() {
            return general;
        }

        public void setAll(GroupTopic all) {
            this.all = all;
        }

        public void setMyFeed(GroupTopic myFeed) {
            this.myFeed = myFeed;
        }

        public void setGeneral(GroupTopic general) {
            this.general = general;
        }

    }

    /**
     * Setting for one whole group, holding only the five keys an update request needs. Its
     * categoryId, isSubscribe, notificationTopic, type and userSubscribeId map straight onto the
     * UpdateNotificationSettingBody constructor, whose argument order is type, userSubscribeId,
     * isSubscribe, notificationTopic, categoryId.
     */
    public class GroupTopic {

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
