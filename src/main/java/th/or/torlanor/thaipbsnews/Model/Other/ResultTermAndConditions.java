/*
 * Wraps the terms answer as body → result, where result holds a plain title and the content. Both
 * are returned unchanged and are null when the answer leaves them out.
 */
package th.or.torlanor.thaipbsnews.Model.Other;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * The terms and conditions shown by the terms of service screen.
 */
public class ResultTermAndConditions extends BaseModel {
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

    public static class Result {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        /** HTML. */
        public String getContent() {
            return content;
        }
    }
}
