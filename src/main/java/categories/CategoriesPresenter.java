/*
 * Loads one page of videos for a category from the web service and hands the list to a
 * CategoriesView. The request goes through Retrofit asynchronously, so loadVideos returns at once
 * and showVideos is called later from the callback. It gets the result list on success, or null on
 * an HTTP error or a transport failure.
 */
package categories;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.Tbps.ResultVideoCategory;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class CategoriesPresenter {
    private final Context mContext;
    private final CategoriesView mViewModel;

    public CategoriesPresenter(Context mContext, CategoriesView mViewModel) {
        this.mContext = mContext;
        this.mViewModel = mViewModel;
    }

    public void loadVideos(int id, String type, String sort) {
        RetrofitService serviceHome = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        // An empty stored token selects the overload without a token, and any other value is sent
        // as the extra fifth argument. Both forms pass the version string from resources.
        Call<ResultVideoCategory> callService = token.length() == 0 ? serviceHome.getHomeVideoCagetory(id, type, sort, mContext.getString(R.string.version_service)) :
                serviceHome.getHomeVideoCagetory(id, type, sort, mContext.getString(R.string.version_service), token);

        callService.enqueue(new Callback<ResultVideoCategory>() {
            @Override
            public void onResponse(Call<ResultVideoCategory> call, Response<ResultVideoCategory> response) {
                if (response.isSuccessful()) {
                    mViewModel.showVideos(response.body().getBody().getResult());
                } else {
                    mViewModel.showVideos(null);
                }
            }

            @Override
            public void onFailure(Call<ResultVideoCategory> call, Throwable t) {
                mViewModel.showVideos(null);
            }
        });
    }
}
