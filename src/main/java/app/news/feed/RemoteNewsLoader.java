/*
 * Requests the hot-issue list over Retrofit and passes it to a NewsView. loadNews chooses the
 * getHotIssue call with or without the stored token, enqueues it, and reports through
 * onNewsLoaded, where null stands for any failure.
 */
package app.news.feed;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetNews;
import th.or.torlanor.thaipbsnews.R;

import app.api.RetrofitClient;
import util.Prefs;

public class RemoteNewsLoader implements NewsLoader {
    private final Context context;
    private final NewsView view;

    public RemoteNewsLoader(Context context, NewsView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadNews() {
        RetrofitService service = RetrofitClient.getRetrofit(context)
                .create(RetrofitService.class);

        String token = Prefs.getString(context, "token");

        // A token is appended only when the stored one is non-empty. The version string is read
        // from resources on every call.
        Call<ResultGetNews> call = (token.length() == 0
                ? service.getHotIssue(context.getString(R.string.version_service))
                : service.getHotIssue(context.getString(R.string.version_service), token));

        call.enqueue(new Callback<ResultGetNews>() {
            @Override
            public void onFailure(Call<ResultGetNews> call, Throwable t) {
                view.onNewsLoaded(null);
            }

            @Override
            public void onResponse(Call<ResultGetNews> call, Response<ResultGetNews> response) {
                // Only an HTTP 2xx status with header code "200", compared ignoring case, counts
                // as data. Everything else, including onFailure, arrives at the view as null.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    view.onNewsLoaded(response.body());
                } else {
                    view.onNewsLoaded(null);
                }
            }
        });
    }
}
