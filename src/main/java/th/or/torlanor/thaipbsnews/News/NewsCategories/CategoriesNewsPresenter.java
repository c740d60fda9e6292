/*
 * Fetches one page of a news category with Retrofit and hands the result to the view. When the
 * stored token is non-empty it is sent with the request; otherwise the tokenless call is used. The
 * view gets the body only on an HTTP success whose header code is "200", ignoring case, and gets
 * null in every other case, including network failure.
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

public class CategoriesNewsPresenter implements CategoriesNewsInterface.Presenter {

    private final CategoriesNewsInterface.ViewModel mViewModel;
    private final Context mContext;

    public CategoriesNewsPresenter(Context context, CategoriesNewsInterface.ViewModel viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }

    @Override
    public void callServiceGetNews(int category, String ids) {
        // A new service is created on each call.
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);

        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        Call<ResultGetNews> call;
        if (token.length() == 0) {
            call = service.getNews(category, ids, mContext.getString(R.string.version_service));
        } else {
            call = service.getNews(category, ids, mContext.getString(R.string.version_service), token);
        }

        call.enqueue(new Callback<ResultGetNews>() {
            @Override
            public void onResponse(Call<ResultGetNews> call, Response<ResultGetNews> response) {
                // A successful HTTP response with another header code, such as "500", still gives
                // the view null.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.setupNews(response.body());
                } else {
                    mViewModel.setupNews(null);
                }
            }

            @Override
            public void onFailure(Call<ResultGetNews> call, Throwable t) {
                mViewModel.setupNews(null);
            }
        });
    }
}
