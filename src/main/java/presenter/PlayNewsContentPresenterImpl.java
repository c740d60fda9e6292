/*
 * Loads the content of one play-news item: loadContent builds the Retrofit service, picks the call
 * with or without the stored login token, and enqueues it. The PlayNewsContentView receives only a
 * non-null result, unwrapped from the response body.
 */
package presenter;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetContentTPBSPlayNews;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class PlayNewsContentPresenterImpl implements PlayNewsContentPresenter {

    private final Context mContext;
    private final PlayNewsContentView mViewModel;

    public PlayNewsContentPresenterImpl(Context context, PlayNewsContentView viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }

    @Override
    public void loadContent(String newsID) {
        RetrofitService service = RetrofitClient
                .getRetrofit(mContext)
                .create(RetrofitService.class);

        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");

        Call<ResultGetContentTPBSPlayNews> call;

        // Here the token comes first, before the version string and the id; the tokenless overload
        // drops only that first argument.
        if (token.length() > 0)
            call = service.getTPBSPlayContent(token, mContext.getString(R.string.version_service), String.valueOf(newsID));
        else
            call = service.getTPBSPlayContent(mContext.getString(R.string.version_service), String.valueOf(newsID));

        call.enqueue(new Callback<ResultGetContentTPBSPlayNews>() {
            @Override
            public void onResponse(Call<ResultGetContentTPBSPlayNews> call, Response<ResultGetContentTPBSPlayNews> response) {
                // Only the HTTP status is checked; no header code is compared before the body is
                // read.
                if (response.isSuccessful()) {
                    // A null result is skipped, so the view is not called at all in that case.
                    if (response.body().getBody().getResult() != null) {
                        mViewModel.onContentLoaded(response.body().getBody().getResult());
                    }
                }
            }

            // Network failures end here, and the view receives no callback.
            @Override
            public void onFailure(Call<ResultGetContentTPBSPlayNews> call, Throwable t) {

            }
        });
    }
}
