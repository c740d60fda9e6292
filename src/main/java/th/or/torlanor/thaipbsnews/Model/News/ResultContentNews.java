package th.or.torlanor.thaipbsnews.Model.News;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer for one news article. The presenter hands the whole answer to the article screen after
 * checking the header's code.
 */
public class ResultContentNews extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    /**
     * Body is an inner class and needs a ResultContentNews instance. Result and ContentNews are
     * static.
     */
    public class Body {
        private Result result;

        public Result getResult() {
            return result;
        }
    }

    /**
     * The article (contentNews) and the news related to it.
     */
    public static class Result {
        private ContentNews contentNews;
        private ArrayList<NewsObject> relateNews;

        public ContentNews getContentNews() {
            return contentNews;
        }

        public ArrayList<NewsObject> getRelateNews() {
            return relateNews;
        }
    }

    /**
     * The list item's fields plus the article's HTML.
     */
    public static class ContentNews extends NewsObject {
        /**
         * ContentNews inherits NewsObject's fields and bookmark setters and adds only content, so
         * it can go wherever a NewsObject is taken.
         */
        private String content;

        public String getContent() {
            return content;
        }
    }
}
