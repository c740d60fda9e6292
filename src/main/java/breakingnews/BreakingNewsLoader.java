/*
 * Fetches breaking news asynchronously over Retrofit and reports the outcome through a single
 * callback method. load builds the service from the shared client and enqueues the call. It passes
 * the parsed body on success, and null on an error status or a transport failure, so the callback
 * must treat null as nothing to show.
 */
package breakingnews;

import android.content.Context;

import app.api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.Breakingnews.ResultBreakingNews;

public class BreakingNewsLoader {

    private final Context context;
    private BreakingNewsCallback callback;

    public BreakingNewsLoader(Context context, BreakingNewsCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Returns at once; the result arrives later through the callback, once for each call to load.
     */
    public void load() {

        RetrofitService apiService = RetrofitClient.getClient(context).create(RetrofitService.class);

        Call<ResultBreakingNews> call = apiService.getBreakingNews();

        call.enqueue(new Callback<ResultBreakingNews>() {
            @Override
            public void onResponse(Call<ResultBreakingNews> call, Response<ResultBreakingNews> response) {
                if (response.isSuccessful()) {
                    callback.onBreakingNewsLoaded(response.body());
                } else {
                    callback.onBreakingNewsLoaded(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBreakingNews> call, Throwable t) {
                callback.onBreakingNewsLoaded(null);
            }
        });
    }
}
