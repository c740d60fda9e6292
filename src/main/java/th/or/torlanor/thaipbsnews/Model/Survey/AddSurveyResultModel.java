/*
 * Wraps the survey submit answer as body → result. status is false when the answer leaves it out,
 * so a missing flag reads the same as not saved. The two thank-you strings come unchanged, for the
 * caller to pick by language.
 */
package th.or.torlanor.thaipbsnews.Model.Survey;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer of other/addSurvey: whether the answers were saved, and the thank-you text in both
 * languages.
 */
public class AddSurveyResultModel extends BaseModel {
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
        private boolean status;
        private String thankMessageEn;
        private String thankMessageTh;

        public boolean isStatus() {
            return status;
        }

        public String getThankMessageEn() {
            return thankMessageEn;
        }

        public String getThankMessageTh() {
            return thankMessageTh;
        }
    }
}
