/*
 * Parses the feed under body.result.data as a list of MyFeedTopicGroup in answer order. These are
 * the same group objects that later load-more items are appended to.
 */
package th.or.torlanor.thaipbsnews.Model.MyFeed;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * The signed-in user's home feed: one group per followed topic.
 */
public class GetMyFeedResultModel extends BaseModel {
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

    /**
     * Wraps the list one level deeper than body, so the groups are reached through
     * getBody().getResult().getData().
     */
    public class Result {
        private ArrayList<MyFeedTopicGroup> data;

        public ArrayList<MyFeedTopicGroup> getData() {
            return data;
        }
    }
}
