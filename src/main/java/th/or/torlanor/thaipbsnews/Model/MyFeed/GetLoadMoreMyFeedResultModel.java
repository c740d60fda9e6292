package th.or.torlanor.thaipbsnews.Model.MyFeed;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * The next items of one feed group, after the item named in the load-more request.
 */
public class GetLoadMoreMyFeedResultModel extends BaseModel {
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
         * The same DataBean as the first page, so these items can be appended to the group's data.
         */
        private ArrayList<MyFeedTopicGroup.DataBean> data;

        public ArrayList<MyFeedTopicGroup.DataBean> getData() {
            return data;
        }
    }
}
