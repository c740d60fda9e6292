/*
 * Builds the request body for loading more feed items, nesting all four values under a
 * "requestData" key. The constructor fills a fresh RequestData through the alias setters, which
 * map onto the wire fields. For example, new LoadmoreMyFeedRequestBody(3, 120, "7", "t") becomes
 * {"requestData":{"id":120,"topic_category":3,"category_sub_id":"7","lastUpdateTime":"t"}}. With
 * Gson's default settings, a null sub id or null time is left out of that JSON.
 */
package th.or.torlanor.thaipbsnews.Model.MyFeed;

import com.google.gson.annotations.SerializedName;

public class LoadmoreMyFeedRequestBody {

    /**
     * Each field has two accessor pairs, a snake_case pair and an alias pair, and both read and
     * write the same storage.
     */
    public static class RequestData{
        @SerializedName("id")
        private int id;
        @SerializedName("topic_category")
        private int topic_category;
        @SerializedName("category_sub_id")
        private String category_sub_id;
        @SerializedName("lastUpdateTime")
        private String lastUpdateTime;

        public int getId() {
            return id;
        }

        public int getTopic_category() {
            return topic_category;
        }

        public String getCategory_sub_id() {
            return category_sub_id;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTopic_category(int topic_category) {
            this.topic_category = topic_category;
        }

        public void setCategory_sub_id(String category_sub_id) {
            this.category_sub_id = category_sub_id;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        /**
         * Alias getter, the same value as getTopic_category().
         */
        public int getCategoryId() {
            return topic_category;
        }

        public int getNewsLastId() {
            return id;
        }

        public String getCategorySubId() {
            return category_sub_id;
        }

        /**
         * The parameter is named id, but this sets topic_category, not the id field.
         */
        public void setCategoryId(int id) {
            this.topic_category = id;
        }

        /**
         * newsLastId is sent under the "id" key.
         */
        public void setNewsLastId(int id) {
            this.id = id;
        }

        public void setCategorySubId(String category_sub_id) {
            this.category_sub_id = category_sub_id;
        }
    }


    @SerializedName("requestData")
    private RequestData requestData;

    /**
     * Calling the setters in a different order gives the same result, because each one writes a
     * separate field.
     */
    public LoadmoreMyFeedRequestBody(int categoryId, int newsLastId, String categorySubId, String lastUpdateTime) {
        requestData = new RequestData();
        requestData.setCategoryId(categoryId);
        requestData.setCategorySubId(categorySubId);
        requestData.setNewsLastId(newsLastId);
        requestData.setLastUpdateTime(lastUpdateTime);
    }

    public RequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(RequestData requestData) {
        this.requestData = requestData;
    }
}
