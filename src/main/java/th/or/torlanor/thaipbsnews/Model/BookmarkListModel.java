package th.or.torlanor.thaipbsnews.Model;

import java.util.ArrayList;

/**
 * Bookmarks (and history, which has the same shape) grouped by date: each DataDate holds the
 * entries of one day, each DataBookmark one saved item with its content in data.
 */
public class BookmarkListModel extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    public class Body {
        private Result result;

        public Result getResult() {
            return result;
        }
    }

    public class Result {
        /**
         * One element per day; null when the JSON leaves it out.
         */
        private ArrayList<DataDate> data;

        public ArrayList<DataDate> getData() {
            return data;
        }
    }

    public static class DataDate {
        private String date;
        private String dateEn;
        private ArrayList<DataBookmark> data;

        public String getDate() {
            return date;
        }

        public String getDateEn() {
            return dateEn;
        }

        public ArrayList<DataBookmark> getData() {
            return data;
        }
    }

    /**
     * One saved item. id is what a delete request sends; type tells which screen opens the
     * content in data.
     */
    public static class DataBookmark {
        /**
         * The bookmark's own id, not the content's id in data.getId().
         */
        private int id;
        private String type;
        /**
         * An int here, but a string in NotificationData.
         */
        private int requestType;
        private DataContent data;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public int getRequestType() {
            return requestType;
        }

        public DataContent getData() {
            return data;
        }
    }

    /**
     * Fields a content type doesn't send stay at 0 or null.
     */
    public static class DataContent {
        private int id;
        private int categoryId;
        private int myTpbs_category_id;
        private String title;
        private String oldestTime;
        private String publishTime;
        private String image;

        public int getId() {
            return id;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public int getMyTpbs_category_id() {
            return myTpbs_category_id;
        }

        public String getTitle() {
            return title;
        }

        public String getOldestTime() {
            return oldestTime;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getImage() {
            return image;
        }
    }
}
