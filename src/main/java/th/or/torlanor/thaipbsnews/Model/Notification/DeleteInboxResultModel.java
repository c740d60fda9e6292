package th.or.torlanor.thaipbsnews.Model.Notification;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer to deleting inbox items; delStatus is true when they were deleted.
 */
public class DeleteInboxResultModel extends BaseModel {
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
         * A primitive, so false means either not deleted or never set.
         */
        private boolean delStatus;

        public boolean isDelStatus() {
            return delStatus;
        }
    }
}
