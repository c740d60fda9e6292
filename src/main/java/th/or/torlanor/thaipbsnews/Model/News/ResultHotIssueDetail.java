/*
 * Parses a hot issue under body.result. hotIssue carries its title, description and image, and
 * relateNews is a list of NewsObject shared with the other news lists, so the bookmark setters
 * work on these items too.
 */
package th.or.torlanor.thaipbsnews.Model.News;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * One hot issue with a page of its related news (paged by the last related news id).
 */
public class ResultHotIssueDetail extends BaseModel {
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
        private HotIssue hotIssue;
        /**
         * An empty or null list gives no last id to page from.
         */
        private ArrayList<NewsObject> relateNews;

        public HotIssue getHotIssue() {
            return hotIssue;
        }

        public ArrayList<NewsObject> getRelateNews() {
            return relateNews;
        }
    }

    public static class HotIssue {
        private String title;
        private String description;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }
    }
}
