/*
 * Lets a survey screen fetch a survey by id and submit its answers.
 */
package presenter;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Survey.DataAddSurvey;

public interface SurveyPresenter {
    void loadSurvey(int survey_id);

    void submitSurvey(ArrayList<DataAddSurvey> results, int survey_id);
}
