package th.or.torlanor.thaipbsnews.Model.Other;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;
import th.or.torlanor.thaipbsnews.Model.News.NewsObject;

/**
 * One info news item in full (contentNews, its HTML content and view count) with related news.
 */
public class ResultInfomationDetail extends BaseModel {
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
         * This is named contentNews but typed InfomationDetail, while relateNews holds NewsObject.
         * The article and its related items are different types.
         */
        private InfomationDetail contentNews;
        private ArrayList<NewsObject> relateNews;

        public InfomationDetail getContentNews() {
            return contentNews;
        }

        public ArrayList<NewsObject> getRelateNews() {
            return relateNews;
        }
    }

    /**
     * The list item's fields plus the article itself.
     */
    public static class InfomationDetail extends InfomationObject {
        private String content;
        /**
         * viewCount is a primitive, so it reads 0 when never set.
         */
        private int viewCount;

        public String getContent() {
            return content;
        }

        public int getViewCount() {
            return viewCount;
        }
    }
}
