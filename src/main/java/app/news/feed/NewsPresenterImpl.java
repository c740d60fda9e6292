/*
 * Fetches a page of play news over Retrofit and hands the outcome to a NewsView3. Each loadNews
 * call builds its own Retrofit service, picks the request overload by whether the stored token is
 * empty, and enqueues the call. The view then gets one showNews call: the response body on
 * success, or null for any kind of failure.
 */
package app.news.feed;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.api.RetrofitClient;
import util.Prefs;
import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetTPBSPlayNews;
import th.or.torlanor.thaipbsnews.R;

public class NewsPresenterImpl implements NewsPresenter {

    private final NewsView3 view;
    private final Context context;

    public NewsPresenterImpl(Context context, NewsView3 view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadNews(String lastId, String lastTime) {
        Retrofit retrofit = RetrofitClient.createRetrofit(context);
        RetrofitService service = retrofit.create(RetrofitService.class);
        String token = Prefs.getString(context, "token");
        Call<ResultGetTPBSPlayNews> call;
        // An empty stored token selects the overload without a token argument; any other value is
        // sent along.
        if (token.length() == 0) {
            call = service.getTPBSPlay(lastId, lastTime, context.getString(R.string.version_service));
        } else {
            call = service.getTPBSPlay(lastId, lastTime, context.getString(R.string.version_service), token);
        }

        call.enqueue(new Callback<ResultGetTPBSPlayNews>() {
            @Override
            public void onResponse(Call<ResultGetTPBSPlayNews> call, Response<ResultGetTPBSPlayNews> response) {
                // Success needs both an HTTP 2xx status and a header code of "200", compared
                // ignoring case; e.g. HTTP 200 with header code "500" still reports null.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")){
                    view.showNews(response.body());
                }else{
                    view.showNews(null);
                }
            }

            @Override
            public void onFailure(Call<ResultGetTPBSPlayNews> call, Throwable t) {
                view.showNews(null);
            }
        });
    }
}
