package presenter;

import th.or.torlanor.thaipbsnews.Model.Survey.AddSurveyResultModel;
import th.or.torlanor.thaipbsnews.Model.Survey.GetSurveyModel;

/**
 * Callbacks from SurveyPresenter. onSurveyLoaded receives null when the survey could not be
 * fetched.
 */
public interface SurveyView {
    void onConnectionFailed();

    void onSurveySaved(AddSurveyResultModel.Result result);

    void onSurveyLoaded(GetSurveyModel.Result result);
}
