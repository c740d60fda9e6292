/*
 * Contract between the survey screen and its presenter: the Presenter loads a survey by id or
 * saves answers, and reports back through the ViewModel callbacks.
 */
package th.or.torlanor.thaipbsnews.Survey;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Survey.AddSurveyResultModel;
import th.or.torlanor.thaipbsnews.Model.Survey.DataAddSurvey;
import th.or.torlanor.thaipbsnews.Model.Survey.GetSurveyModel;

public class SurveyInterface {

    public interface ViewModel {
        /**
         * SurveyPresenter passes null here when loading fails.
         */
        void setResult(GetSurveyModel.Result result);

        void onError();

        void onAddSurveySuccess(AddSurveyResultModel.Result result);
    }

    public interface Presenter {
        void callServiceGetSurvey(int id);

        void callServiceSaveSurvey(ArrayList<DataAddSurvey> listData,int id);
    }
}
