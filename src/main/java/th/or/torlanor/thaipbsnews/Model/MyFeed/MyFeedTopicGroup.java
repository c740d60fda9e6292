package th.or.torlanor.thaipbsnews.Model.MyFeed;

import java.util.ArrayList;

/**
 * One topic group of the home feed with its items. A group is found again by categoryId and
 * categorySubId when a load-more page arrives, which is appended to data.
 */
public class MyFeedTopicGroup {
    private int categoryId;
    /**
     * A string while categoryId is an int; both must match to find the group again.
     */
    private String categorySubId;
    private String topicId;
    private String titleEn;
    private String titleTh;
    /**
     * Load-more pages are appended here, so this list grows past the first page.
     */
    private ArrayList<DataBean> data;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategorySubId() {
        return categorySubId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getTitleTh() {
        return titleTh;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * One feed item. type names the content ("news", "program", "prActivityNews", "hot_issue",
     * "myTpbs", "new_clip", "gallery", "tpbs_play"); id and lastUpdateTime mark where a load-more
     * page starts.
     */
    public static class DataBean {
        private int id;
        private String type;
        private String title;
        private String image;
        private String publishTime;
        /**
         * Taken from the group's last item when asking for the next page.
         */
        private String lastUpdateTime;
        /**
         * An int here, but a string in NotificationData.
         */
        private int requestType;
        private int categoryId;
        private int myTpbs_category_id;
        private String oldestTime;
        private String shareurl;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public int getRequestType() {
            return requestType;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public int getMyTpbs_category_id() {
            return myTpbs_category_id;
        }

        public String getOldestTime() {
            return oldestTime;
        }

        public String getShareurl() {
            return shareurl;
        }
    }
}
