/*
 * Sends survey requests to the API and reports the outcome to a SurveyView. Each call builds a
 * fresh Retrofit service through RetrofitClient.createRetrofit and sends the version_service
 * string and the stored "token" preference. Results arrive through enqueue callbacks, which
 * Retrofit on Android delivers on the main thread, so the view can update its UI directly.
 * Failures are reported through the SurveyView rather than thrown.
 */
package presenter;

import android.content.Context;

import app.api.RetrofitClient;
import util.Prefs;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.Survey.AddSurveyBody;
import th.or.torlanor.thaipbsnews.Model.Survey.AddSurveyResultModel;
import th.or.torlanor.thaipbsnews.Model.Survey.DataAddSurvey;
import th.or.torlanor.thaipbsnews.Model.Survey.GetSurveyModel;
import th.or.torlanor.thaipbsnews.R;

public class SurveyPresenterImpl implements SurveyPresenter {
    private final Context context;
    private final SurveyView view;

    public SurveyPresenterImpl(Context context, SurveyView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void submitSurvey(ArrayList<DataAddSurvey> results, int survey_id) {
        // Wraps the survey id and the list of answers into the request body.
        AddSurveyBody bodyAdd = new AddSurveyBody(survey_id, results);
        RetrofitService service = RetrofitClient.createRetrofit(context).create(RetrofitService.class);
        String token = Prefs.getString(context,"token");
        Call<AddSurveyResultModel> call = service.addSurvey(context.getString(R.string.version_service), token, bodyAdd);
        call.enqueue(new Callback<AddSurveyResultModel>() {
            @Override
            public void onResponse(Call<AddSurveyResultModel> call, Response<AddSurveyResultModel> response) {
                // The checks short-circuit left to right. Example: HTTP 200 with a result whose
                // status is false goes to onConnectionFailed, not onSurveySaved, so the view
                // cannot tell a rejected submission from a network error.
                if (response.isSuccessful() && response.body().getBody().getResult() != null && response.body().getBody().getResult().isStatus()) {
                    view.onSurveySaved(response.body().getBody().getResult());
                } else {
                    view.onConnectionFailed();
                }
            }

            @Override
            public void onFailure(Call<AddSurveyResultModel> call, Throwable t) {
                // Network and conversion failures are reported the same way as rejected responses.
                view.onConnectionFailed();
            }
        });
    }

    @Override
    public void loadSurvey(int survey_id) {
        RetrofitService service = RetrofitClient.createRetrofit(context).create(RetrofitService.class);
        String token = Prefs.getString(context,"token");
        Call<GetSurveyModel> call = service.getSurvey(context.getString(R.string.version_service), token, survey_id);
        call.enqueue(new Callback<GetSurveyModel>() {
            @Override
            public void onResponse(Call<GetSurveyModel> call, Response<GetSurveyModel> response) {
                // Stays null for non-2xx responses, so an HTTP error and a network failure both
                // reach the view as onSurveyLoaded(null).
                GetSurveyModel.Result result = null;
                if (response.isSuccessful()) {
                    result = response.body().getBody().getResult();
                }

                view.onSurveyLoaded(result);
            }

            @Override
            public void onFailure(Call<GetSurveyModel> call, Throwable t) {
                view.onSurveyLoaded(null);
            }
        });
    }
}
