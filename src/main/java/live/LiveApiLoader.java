/*
 * Fetches live-broadcast data over Retrofit and hands each result to the LiveView given at
 * construction. Each of the three load methods builds a RetrofitService from the client for the
 * stored Context and enqueues its call asynchronously. Each reply reaches the view through the
 * matching show method, in onResponse or onFailure. Callers get no return value and must wait for
 * that callback. The three calls are independent and may be made in any order.
 */
package live;

import android.content.Context;

import app.api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.Live.ResultGetLive;
import th.or.torlanor.thaipbsnews.Model.Live.ResultNextLive;
import th.or.torlanor.thaipbsnews.Model.Live.ResultRelateLive;

public class LiveApiLoader implements LiveLoader {

    private final Context context;
    private final LiveView view;

    public LiveApiLoader(Context context, LiveView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadRelateLive() {
        // The call runs in the background, so loadRelateLive returns before any data arrives.
        RetrofitClient.getClient(context).create(RetrofitService.class).getRelateLive().enqueue(new Callback<ResultRelateLive>() {
            @Override
            public void onResponse(Call<ResultRelateLive> call, Response<ResultRelateLive> response) {
                // A non-2xx response reaches the view as null, just like a failure, so the view
                // cannot tell them apart; on success the list is unwrapped from the body's nested
                // result.
                view.showRelateLive(response.isSuccessful() ? response.body().getBody().getResult() : null);
            }

            @Override
            public void onFailure(Call<ResultRelateLive> call, Throwable t) {
                // Network or parsing failures end here, and the view gets null.
                view.showRelateLive(null);
            }
        });
    }

    @Override
    public void loadLive() {
        RetrofitClient.getClient(context).create(RetrofitService.class).getLive().enqueue(new Callback<ResultGetLive>() {
            @Override
            public void onResponse(Call<ResultGetLive> call, Response<ResultGetLive> response) {
                view.showLive(response.isSuccessful() ? response.body().getBody().getResult() : null);
            }

            @Override
            public void onFailure(Call<ResultGetLive> call, Throwable t) {
                view.showLive(null);
            }
        });
    }

    @Override
    public void loadNextLive() {
        RetrofitClient.getClient(context).create(RetrofitService.class).getNextLive().enqueue(new Callback<ResultNextLive>() {
            @Override
            public void onResponse(Call<ResultNextLive> call, Response<ResultNextLive> response) {
                view.showNextLive(response.isSuccessful() ? response.body().getBody().getResult() : null);
            }

            @Override
            public void onFailure(Call<ResultNextLive> call, Throwable t) {
                view.showNextLive(null);
            }
        });
    }
}
