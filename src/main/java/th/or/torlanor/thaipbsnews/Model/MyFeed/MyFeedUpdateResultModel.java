package th.or.torlanor.thaipbsnews.Model.MyFeed;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer to saving the followed topics; status is true when they were saved.
 */
public class MyFeedUpdateResultModel extends BaseModel {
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
         * False when the topics were not saved, and also when the key is missing.
         */
        private boolean status;

        public boolean isStatus() {
            return status;
        }
    }
}
