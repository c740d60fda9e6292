/*
 * Models the inbox answer as a chain body → result → data, where data splits the items into a
 * general list and a feed list. Reaching an item means going through
 * getBody().getResult().getData() and then one of the two lists. Any link can be null if the
 * answer left it out, since no getter fills in a default. Both item kinds carry an inbox id and a
 * read flag, and only the read flag has a setter, so it is the one value callers can change after
 * the object is filled.
 */
package th.or.torlanor.thaipbsnews.Model.Notification;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.MyFeedTopicGroup;

/**
 * The user's inbox: general notifications and feed notifications, each item carrying the id that
 * delete and read requests name and isRead (1 once read).
 */
public class GetInboxModel extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    /**
     * Body and Result are inner classes, so building one by hand needs an enclosing GetInboxModel
     * instance; Data and the item classes are static and can be made on their own.
     */
    public class Body {
        private Result result;

        public Result getResult() {
            return result;
        }
    }

    public class Result {
        private Data data;

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        private ArrayList<General> general;
        private ArrayList<Myfeed> myfeed;

        public ArrayList<General> getGeneral() {
            return general;
        }

        public ArrayList<Myfeed> getMyfeed() {
            return myfeed;
        }
    }

    public static class General {
        private int notificationInboxId;
        /**
         * Defaults to 0 when the answer leaves it out.
         */
        private int isRead;
        private String notificationTitle;
        private String notificationBody;
        private String createAt;

        public int getNotificationInboxId() {
            return notificationInboxId;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getNotificationTitle() {
            return notificationTitle;
        }

        public String getNotificationBody() {
            return notificationBody;
        }

        public String getCreateAt() {
            return createAt;
        }
    }

    /**
     * A feed notification; data is the feed item it opens.
     */
    public static class Myfeed {
        private int notificationInboxId;
        private int isRead;
        private MyFeedTopicGroup.DataBean data;

        public int getNotificationInboxId() {
            return notificationInboxId;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public MyFeedTopicGroup.DataBean getData() {
            return data;
        }
    }
}
