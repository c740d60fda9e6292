package th.or.torlanor.thaipbsnews.Model.Survey;

/**
 * One answer sent with AddSurveyBody: the question's id and the chosen answer's id.
 */
public class DataAddSurvey {
    /**
     * There are no getters. The values only leave with the request body.
     */
    private int question;
    private int answer;

    public void setQuestion(int question) {
        this.question = question;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }
}
