package th.or.torlanor.thaipbsnews.Model.Breakingnews;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * The breaking news, one group each in the breaking-news screen's list.
 */
public class ResultBreakingNews extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    public class Body {
        /**
         * The list sits directly under body, with no result wrapper. The share button reads only
         * element 0.
         */
        private ArrayList<BreakingNewsObject> result;

        public ArrayList<BreakingNewsObject> getResult() {
            return result;
        }
    }

    /**
     * One item: the list shows its title and publish time, then its description; the share
     * button sends shareText and url of the first item.
     */
    public static class BreakingNewsObject {
        private String title;
        private String description;
        private String publishTime;
        private String shareText;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getShareText() {
            return shareText;
        }

        public String getUrl() {
            return url;
        }
    }
}
