/*
 * Implements the news-content presenter contract: callServiceGetNewsContent builds the Retrofit
 * service, picks the call with or without the stored login token, and enqueues it. Outcomes end in
 * setContentNews on the view, with the whole response on success and null otherwise.
 */
package th.or.torlanor.thaipbsnews.News.NewsContent;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.News.ResultContentNews;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class NewsContentPresenter implements NewsContentInterface.Presenter {
    private final Context mContext;
    /**
     * The view results go to; only setContentNews is called on it here, never onBookmarkUpdate.
     */
    private final NewsContentInterface.ViewModel mViewModel;

    public NewsContentPresenter(Context context, NewsContentInterface.ViewModel viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }

    @Override
    public void callServiceGetNewsContent(long id) {
        RetrofitService service = RetrofitClient
                .getRetrofit(mContext)
                .create(RetrofitService.class);

        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        Call<ResultContentNews> call;

        // An empty token sends only the id and the service version; a stored token is passed as
        // the extra last argument.
        if (token.length() == 0) {
            call = service.getNewsContent(id, mContext.getString(R.string.version_service));
        } else {
            call = service.getNewsContent(id, mContext.getString(R.string.version_service), token);
        }

        call.enqueue(new Callback<ResultContentNews>() {
            @Override
            public void onResponse(Call<ResultContentNews> call, Response<ResultContentNews> response) {
                // The view receives the full response, header included, not just its result; a
                // header code other than "200" yields null even on HTTP success.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.setContentNews(response.body());
                } else {
                    mViewModel.setContentNews(null);
                }
            }

            @Override
            public void onFailure(Call<ResultContentNews> call, Throwable throwable) {
                mViewModel.setContentNews(null);
            }
        });
    }
}
