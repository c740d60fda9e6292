/*
 * Loads the hot-issue list with Retrofit and reports it to the view. It uses the saved "token"
 * preference when that is non-empty, choosing the matching service overload, and enqueues the
 * call. Each outcome ends in one setupNews call. The view gets the body only when the HTTP status
 * is successful and the header code equals "200" ignoring case; otherwise, or on a network
 * failure, it gets null.
 */
package th.or.torlanor.thaipbsnews.News.NewsCategories;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetNews;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class HotIssuesNewsPresenter implements HotIssuesNewsInterface.Presenter {

    private final Context mContext;
    private final HotIssuesNewsInterface.ViewModel mViewModel;

    public HotIssuesNewsPresenter(Context mContext, HotIssuesNewsInterface.ViewModel mViewModel) {
        this.mContext = mContext;
        this.mViewModel = mViewModel;
    }

    @Override
    public void callServiceGetNews() {
        RetrofitService mService = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String mToken = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        Call<ResultGetNews> mCall;
        // An empty token picks the overload that sends no token at all.
        if (mToken.length() == 0)
            mCall = mService.getHotIssue(mContext.getString(R.string.version_service));
        else
            mCall = mService.getHotIssue(mContext.getString(R.string.version_service), mToken);
        mCall.enqueue(new Callback<ResultGetNews>() {
            @Override
            public void onResponse(Call<ResultGetNews> call, Response<ResultGetNews> response) {
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.setupNews(response.body());
                }
                else {
                    mViewModel.setupNews(null);
                }
            }

            @Override
            public void onFailure(Call<ResultGetNews> call, Throwable t) {
                // Failures map to null, the same as a rejected response, so the view's failure
                // branch covers both.
                mViewModel.setupNews(null);
            }
        });
    }
}
