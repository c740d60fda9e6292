package th.or.torlanor.thaipbsnews.Model.Notification;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer to marking an inbox item read; readStatus is true when it was marked.
 */
public class ReadInboxResultModel extends BaseModel {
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
         * A primitive, so false means either not marked or never set.
         */
        private boolean readStatus;

        public boolean isReadStatus() {
            return readStatus;
        }
    }
}
