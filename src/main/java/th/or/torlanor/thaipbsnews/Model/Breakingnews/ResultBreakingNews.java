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
        private ArrayList<BreakingNewsObject> result;

        public ArrayList<BreakingNewsObject> getResult() {
            return result;
        }
    }

    /**
     * The share button sends shareText and url of the first item.
     */
    public static class BreakingNewsObject {
        private String shareText;
        private String url;

        public String getShareText() {
            return shareText;
        }

        public String getUrl() {
            return url;
        }
    }
}
