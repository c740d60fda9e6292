/*
 * Wraps the survey as body → result → data, a list of questions, each with its own list of answer
 * choices. These ids are what DataAddSurvey sends back: a question's id goes in its question field
 * and the chosen AnswerList's id in its answer field. Lists are returned as is and are null when
 * left out.
 */
package th.or.torlanor.thaipbsnews.Model.Survey;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer of other/getSurvey: the survey's questions, each with its answer choices.
 */
public class GetSurveyModel extends BaseModel {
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
        private ArrayList<DataSurvey> data;

        public ArrayList<DataSurvey> getData() {
            return data;
        }
    }

    public static class DataSurvey {
        private int id;
        private String question;
        private ArrayList<AnswerList> answerList;

        public int getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public ArrayList<AnswerList> getAnswerList() {
            return answerList;
        }
    }

    public static class AnswerList {
        private int id;
        private String answer;

        public int getId() {
            return id;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
