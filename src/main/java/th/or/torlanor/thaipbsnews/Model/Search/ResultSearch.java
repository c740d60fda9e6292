package th.or.torlanor.thaipbsnews.Model.Search;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * One page of search results. The last_* values are the cursors the next page sends back; a page
 * may leave out those it does not move.
 */
public class ResultSearch extends BaseModel {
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

    public static class Result {
        /**
         * Null when the answer has no data. A null list and an empty one reach callers as they
         * came.
         */
        private ArrayList<SearchObject> data;
        /**
         * A cursor this page leaves out reads as null here. That means it did not move, so the one
         * already held stays in use. Cursors are sent back as the same text.
         */
        private String last_id_news;
        private String last_id_program;
        private String last_datetime_program;
        private String last_datetime_news;

        public ArrayList<SearchObject> getData() {
            return data;
        }

        public String getLast_id_news() {
            return last_id_news;
        }

        public String getLast_id_program() {
            return last_id_program;
        }

        public String getLast_datetime_program() {
            return last_datetime_program;
        }

        public String getLast_datetime_news() {
            return last_datetime_news;
        }
    }

    /**
     * One found item; type "program" opens a program video, anything else a news article.
     */
    public static class SearchObject {
        /**
         * Compared with "program" only. Any other value, null included, is treated as news.
         */
        private String type;
        /**
         * id, request_type and category_id are ints, so a missing key reads as 0 rather than null.
         */
        private int id;
        private int request_type;
        private int category_id;
        private String image;
        private String title;
        private String publish_show;

        public String getType() {
            return type;
        }

        public int getId() {
            return id;
        }

        public int getRequest_type() {
            return request_type;
        }

        public int getCategory_id() {
            return category_id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getPublish_show() {
            return publish_show;
        }
    }
}
