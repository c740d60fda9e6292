/*
 * Requests pages of list items from two remote endpoints and delivers each result to an
 * InfoNewsView through onInfoLoaded. All three load methods follow the same path: build a
 * RetrofitService from RetrofitClient, read the stored "token" preference, pick the endpoint
 * overload with or without that token, and enqueue the call. loadInfoPageOther calls getActivity,
 * while loadInfoPage and loadInfoPageThird both call getPRNews. The only shared state is the
 * context and view fixed in the constructor, so the methods may be called in any order and each
 * call stands alone.
 */
package l7;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.Other.ResultInfomation;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

/**
 * Loads list pages for the info news screen and reports every outcome through onInfoLoaded.
 */
public class InfoNewsPresenter {

    /**
     * Receives every outcome, and a null list is the only failure signal, so the view cannot tell
     * an HTTP error from a network error.
     */
    private final InfoNewsView mViewModel;
    /**
     * Used to build the Retrofit client, read the token preference and read the version_service
     * string that every request sends.
     */
    private final Context mContext;

    public InfoNewsPresenter(Context context, InfoNewsView viewModel) {
        this.mViewModel = viewModel;
        this.mContext = context;
    }

    /**
     * lastId and oldestTime go unchanged to getActivity. The method returns at once, and the
     * result arrives later through the callback.
     */
    public void loadInfoPageOther(String lastId, String oldestTime) {
        RetrofitService retrofitService = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        Call<ResultInfomation> call = null;
        String mToken = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        // An empty stored token selects the three-argument overload, so a request is still made
        // without a token. Any non-empty token is sent as the fourth argument.
        if (mToken.length() == 0) {
            call = retrofitService.getActivity(lastId, oldestTime, mContext.getString(R.string.version_service));
        } else {
            call = retrofitService.getActivity(lastId, oldestTime, mContext.getString(R.string.version_service), mToken);
        }

        // The request is enqueued asynchronously, so onInfoLoaded can arrive after the view has
        // gone away.
        call.enqueue(new Callback<ResultInfomation>() {
            @Override
            public void onResponse(Call<ResultInfomation> call, Response<ResultInfomation> response) {
                // Both checks must pass: HTTP success first, then a header code equal to "200"
                // ignoring case. An HTTP 200 reply whose header code is "404" still ends in
                // onInfoLoaded(null).
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.onInfoLoaded(response.body().getBody().getResult());
                } else {
                    mViewModel.onInfoLoaded(null);
                }
            }

            @Override
            public void onFailure(Call<ResultInfomation> call, Throwable t) {
                // Network errors and response conversion errors end here and are reported the same
                // way as a rejected response.
                mViewModel.onInfoLoaded(null);
            }
        });
    }

    /**
     * Same token rule and result handling as loadInfoPageOther, but this calls getPRNews.
     */
    public void loadInfoPage(String lastId, String oldestTime) {
        RetrofitService retrofitService = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        Call<ResultInfomation> call = null;
        String mToken = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        // Same empty-token test as loadInfoPageOther: a token of length zero drops the token
        // argument.
        if (mToken.length() == 0) {
            call = retrofitService.getPRNews(lastId, oldestTime, mContext.getString(R.string.version_service));
        } else {
            call = retrofitService.getPRNews(lastId, oldestTime, mContext.getString(R.string.version_service), mToken);
        }

        call.enqueue(new Callback<ResultInfomation>() {
            @Override
            public void onResponse(Call<ResultInfomation> call, Response<ResultInfomation> response) {
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.onInfoLoaded(response.body().getBody().getResult());
                } else {
                    mViewModel.onInfoLoaded(null);
                }
            }

            @Override
            public void onFailure(Call<ResultInfomation> call, Throwable t) {
                mViewModel.onInfoLoaded(null);
            }
        });
    }

    /**
     * This method calls getPRNews, the same endpoint as loadInfoPage, so both return
     * the same data for the same lastId and oldestTime.
     */
    public void loadInfoPageThird(String lastId, String oldestTime) {
        RetrofitService retrofitService = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        Call<ResultInfomation> call = null;
        String mToken = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        // Same token selection and result handling as loadInfoPage; only the method name differs.
        if (mToken.length() == 0) {
            call = retrofitService.getPRNews(lastId, oldestTime, mContext.getString(R.string.version_service));
        } else {
            call = retrofitService.getPRNews(lastId, oldestTime, mContext.getString(R.string.version_service), mToken);
        }

        call.enqueue(new Callback<ResultInfomation>() {
            @Override
            public void onResponse(Call<ResultInfomation> call, Response<ResultInfomation> response) {
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.onInfoLoaded(response.body().getBody().getResult());
                } else {
                    mViewModel.onInfoLoaded(null);
                }
            }

            @Override
            public void onFailure(Call<ResultInfomation> call, Throwable t) {
                mViewModel.onInfoLoaded(null);
            }
        });
    }
}
