/*
 * Parses the followed topics under body.result.data as MyTopicResultModel.SubTopic items, the same
 * type the full topic list uses. A followed topic can therefore be matched to the grid by topicId
 * and tagId.
 */
package th.or.torlanor.thaipbsnews.Model.MyFeed;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * The topics the user follows, in their saved order.
 */
public class MyTopicMyFeedResultModel extends BaseModel {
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
     * The list keeps the answer's order, which is the saved order the user arranged.
     */
    public class Result {
        private ArrayList<MyTopicResultModel.SubTopic> data;

        public ArrayList<MyTopicResultModel.SubTopic> getData() {
            return data;
        }
    }
}
