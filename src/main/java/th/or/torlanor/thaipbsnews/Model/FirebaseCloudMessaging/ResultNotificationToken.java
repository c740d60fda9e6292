package th.or.torlanor.thaipbsnews.Model.FirebaseCloudMessaging;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer of notification/notification_token: whether the push token was stored, and the user's
 * unread inbox count.
 */
public class ResultNotificationToken extends BaseModel {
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
         * False when the token was not stored, and also when the key is absent.
         */
        private boolean success;
        /**
         * 0 when the key is absent.
         */
        private int notiCount;

        public boolean isSuccess() {
            return success;
        }

        public int getNotiCount() {
            return notiCount;
        }
    }
}
