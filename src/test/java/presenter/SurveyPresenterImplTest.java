/*
 * Records which SurveyView callback fired as a short string, so each asynchronous presenter call
 * can be checked as one value. after() clears the record, runs the call and waits for a new
 * answer. The test checks that loading unknown survey 9 reports a null result rather than a
 * failure. It then submits an answer, 121, that does not belong to question 11 of survey 1, and
 * expects a failure instead of a save.
 */
package presenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.Survey.AddSurveyResultModel;
import th.or.torlanor.thaipbsnews.Model.Survey.DataAddSurvey;
import th.or.torlanor.thaipbsnews.Model.Survey.GetSurveyModel;

@RunWith(RobolectricTestRunner.class)
public class SurveyPresenterImplTest {

    static class View implements SurveyView {
        String call;

        @Override
        public void onConnectionFailed() {
            call = "failed";
        }

        @Override
        public void onSurveySaved(AddSurveyResultModel.Result result) {
            call = "saved";
        }

        @Override
        public void onSurveyLoaded(GetSurveyModel.Result result) {
            // A null result gets its own marker, so loading an unknown survey can be told apart
            // from loading a found one.
            call = result == null ? "loaded null" : "loaded";
        }
    }

    private static String after(View view, Runnable call) {
        // Clearing first means the wait sees this call's answer, not the one left over from the
        // previous call.
        view.call = null;
        call.run();
        Wait.until(() -> view.call != null);
        return view.call;
    }

    @Test
    public void anUnknownSurveyLoadsAsNullAndAnAnswerNotOfItsQuestionIsNotSaved() {
        Backend.start();
        View view = new View();
        SurveyPresenterImpl presenter = new SurveyPresenterImpl(RuntimeEnvironment.getApplication(), view);
        assertEquals("loaded null", after(view, () -> presenter.loadSurvey(9)));

        DataAddSurvey answer = new DataAddSurvey();
        answer.setQuestion(11);
        answer.setAnswer(121);
        ArrayList<DataAddSurvey> answers = new ArrayList<>();
        answers.add(answer);
        // The backend refuses the answer, and the presenter must report this through
        // onConnectionFailed, not onSurveySaved.
        assertEquals("failed", after(view, () -> presenter.submitSurvey(answers, 1)));
    }
}
