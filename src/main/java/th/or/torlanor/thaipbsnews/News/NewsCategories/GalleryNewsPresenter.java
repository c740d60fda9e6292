/*
 * Fetches gallery data with Retrofit and passes each outcome to the view. Both methods create a
 * service from RetrofitClient and read the saved "token" preference. They choose the service
 * overload with or without that token, then enqueue the call so the result arrives in a callback.
 * Success, a non-200 header and a network failure each end in one call to the view, with null
 * standing for any failure. This lets the view dismiss its loading state on every outcome.
 */
package th.or.torlanor.thaipbsnews.News.NewsCategories;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetGallery;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetGalleryDetail;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class GalleryNewsPresenter implements GalleryNewsInterface.Presenter{

    /**
     * Used for the Retrofit client, the preference lookup and the version string resource.
     */
    private final Context mContext;
    private final GalleryNewsInterface.ViewModel mViewModel;

    public GalleryNewsPresenter(Context mContext, GalleryNewsInterface.ViewModel mViewModel) {
        this.mContext = mContext;
        this.mViewModel = mViewModel;
    }

    @Override
    public void callServiceGetNewsGallery(int mCategory) {
        RetrofitService mService = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String mToken = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        Call<ResultGetGallery> mCall;
        // An empty token selects the overload that takes no token argument, so an empty token is
        // never sent.
        if (mToken.length() == 0)
            mCall = mService.getNewsGallery(" ", mContext.getString(R.string.version_service));
        else
            mCall = mService.getNewsGallery(" ", mContext.getString(R.string.version_service), mToken);
        mCall.enqueue(new Callback<ResultGetGallery>() {
            @Override
            public void onResponse(Call<ResultGetGallery> call, Response<ResultGetGallery> response) {
                // Success needs both a successful HTTP status and a header code equal to "200",
                // compared ignoring case. For example, an HTTP 200 reply whose header code is
                // "404" reaches the view as null.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.setupNews(response.body());
                } else {
                    mViewModel.setupNews(null);
                }
            }

            @Override
            public void onFailure(Call<ResultGetGallery> call, Throwable t) {
                // Network or conversion failures end the same way as a rejected response.
                mViewModel.setupNews(null);
            }
        });
    }

    @Override
    public void callServiceGetNewsGalleryDetail(int ID) {
        RetrofitService mService = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String mToken = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        Call<ResultGetGalleryDetail> mCall;
        // Uses the same token rule as the list request, with the gallery ID as the first argument.
        if (mToken.length() == 0)
            mCall = mService.getNewsGalleryContent(ID, mContext.getString(R.string.version_service));
        else
            mCall = mService.getNewsGalleryContent(ID, mContext.getString(R.string.version_service), mToken);
        mCall.enqueue(new Callback<ResultGetGalleryDetail>() {
            @Override
            public void onResponse(Call<ResultGetGalleryDetail> call, Response<ResultGetGalleryDetail> response) {
                // The detail reaches showListImage only if it passes the same two-part check.
                // Anything else sends null, and the gallery fragment then shows no dialog.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.showListImage(response.body());
                }
                else {
                    mViewModel.showListImage(null);
                }
            }

            @Override
            public void onFailure(Call<ResultGetGalleryDetail> call, Throwable t) {
                mViewModel.showListImage(null);
            }
        });
    }
}
