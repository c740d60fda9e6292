package app.survey2;

import th.or.torlanor.thaipbsnews.Model.Survey.AddSurveyResultModel;
import th.or.torlanor.thaipbsnews.Model.Survey.GetSurveyModel;

/**
 * Callbacks from SurveyRepository. onSurveyLoaded receives null when the survey could not be
 * fetched.
 */
public interface SurveyView {
    void onSubmitFailed();

    void onSubmitSucceeded(AddSurveyResultModel.Result result);

    void onSurveyLoaded(GetSurveyModel.Result result);
}
