/*
 * Wraps the topic list under body.result.topicList. Each Topic carries only its subscribe flag, so
 * this model tells how many topics are subscribed but not which topic each flag belongs to.
 */
package th.or.torlanor.thaipbsnews.Model.FirebaseCloudMessaging;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer of notification/notification_info: the push topics with the user's subscription to each.
 */
public class ResultNotificationInfo extends BaseModel {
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
        private ArrayList<Topic> topicList;

        public ArrayList<Topic> getTopicList() {
            return topicList;
        }
    }

    public class Topic {
        /**
         * Reads false both when the user is not subscribed and when the key is missing from the
         * JSON.
         */
        private boolean subscribe;

        public boolean isSubscribe() {
            return subscribe;
        }
    }
}
