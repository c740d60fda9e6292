/*
 * Implements the survey presenter with asynchronous Retrofit calls that send the service version
 * string from resources and the token saved in shared preferences under "token". Loading passes
 * the result to setResult, or null on an HTTP error or a network failure. Saving sends the answers
 * with the survey id and reports onAddSurveySuccess only when the returned result exists and its
 * status is true; every other outcome goes to onError. Callbacks run later, after enqueue returns.
 */
package th.or.torlanor.thaipbsnews.Survey;

import android.content.Context;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.Survey.AddSurveyBody;
import th.or.torlanor.thaipbsnews.Model.Survey.AddSurveyResultModel;
import th.or.torlanor.thaipbsnews.Model.Survey.DataAddSurvey;
import th.or.torlanor.thaipbsnews.Model.Survey.GetSurveyModel;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class SurveyPresenter implements SurveyInterface.Presenter {

    private final SurveyInterface.ViewModel mViewModel;
    private final Context mContext;

    public SurveyPresenter(Context context, SurveyInterface.ViewModel ViewModel) {
        mContext = context;
        mViewModel = ViewModel;

    }

    @Override
    public void callServiceGetSurvey(int id) {
        // A new service object is created for each call from the shared Retrofit client.
        RetrofitService retrofitService = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        retrofitService.getSurvey(mContext.getString(R.string.version_service), token, id).enqueue(new Callback<GetSurveyModel>() {
            @Override
            public void onResponse(Call<GetSurveyModel> call, Response<GetSurveyModel> response) {
                if (response.isSuccessful()) {
                    // On HTTP success this relies on the body and its inner body being present;
                    // the result itself may still be null.
                    mViewModel.setResult(response.body().getBody().getResult());
                } else {
                    mViewModel.setResult(null);
                }
            }

            @Override
            public void onFailure(Call<GetSurveyModel> call, Throwable t) {
                mViewModel.setResult(null);
            }
        });
    }

    @Override
    public void callServiceSaveSurvey(ArrayList<DataAddSurvey> listData,int id) {
        // The survey id and the answer list travel together in one request body.
        AddSurveyBody body = new AddSurveyBody(id, listData);
        RetrofitService retrofitService = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        retrofitService.addSurvey(mContext.getString(R.string.version_service), token, body).enqueue(new Callback<AddSurveyResultModel>() {
            @Override
            public void onResponse(Call<AddSurveyResultModel> call, Response<AddSurveyResultModel> response) {
                // The null check on the result runs before isStatus; an HTTP success whose status
                // is false is still reported as an error.
                if (response.isSuccessful() && response.body().getBody().getResult() != null
                        && response.body().getBody().getResult().isStatus()) {
                    mViewModel.onAddSurveySuccess(response.body().getBody().getResult());
                } else {
                    mViewModel.onError();
                }
            }

            @Override
            public void onFailure(Call<AddSurveyResultModel> call, Throwable t) {
                // Network failure on save calls onError, like the non-success branch above.
                mViewModel.onError();
            }
        });
    }
}
