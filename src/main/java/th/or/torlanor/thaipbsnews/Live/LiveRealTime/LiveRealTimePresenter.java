/*
 * Fetches the live, next and related program data asynchronously with Retrofit and passes each
 * result list to the matching view callback. An unsuccessful response or a failure sends null
 * instead. The view treats null as no data: setupLive ignores it, setupNextLive keeps its old list
 * and setupRelateLive hides its section. On Android, Retrofit runs these callbacks on the main
 * thread, so the view can update its widgets directly.
 */
package th.or.torlanor.thaipbsnews.Live.LiveRealTime;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.Live.ResultGetLive;
import th.or.torlanor.thaipbsnews.Model.Live.ResultNextLive;
import th.or.torlanor.thaipbsnews.Model.Live.ResultRelateLive;

public class LiveRealTimePresenter implements LiveRealtimeInterface.Presenter {
    private final Context mContext;
    private final LiveRealtimeInterface.ViewModel mViewModel;

    public LiveRealTimePresenter(Context mContext, LiveRealtimeInterface.ViewModel mViewModel) {
        this.mContext = mContext;
        this.mViewModel = mViewModel;
    }

    @Override
    public void callServiceGetNextLive() {
        // A new service proxy is built from the shared client for each call.
        RetrofitClient.getRetrofit(mContext).create(RetrofitService.class).getNextLive().enqueue(new Callback<ResultNextLive>() {
            @Override
            public void onResponse(Call<ResultNextLive> call, Response<ResultNextLive> response) {
                if (response.isSuccessful()) {

                    // The list is unwrapped through the body's inner body and its result field.
                    mViewModel.setupNextLive(response.body().getBody().getResult());
                } else {
                    mViewModel.setupNextLive(null);
                }

            }

            @Override
            public void onFailure(Call<ResultNextLive> call, Throwable t) {
                mViewModel.setupNextLive(null);
            }
        });
    }

    @Override
    public void callServiceGetRelateLive() {
        // This follows the same pattern as the next-live request, feeding setupRelateLive.
        RetrofitClient.getRetrofit(mContext).create(RetrofitService.class).getRelateLive().enqueue(new Callback<ResultRelateLive>() {
            @Override
            public void onResponse(Call<ResultRelateLive> call, Response<ResultRelateLive> response) {
                if (response.isSuccessful()) {
                    mViewModel.setupRelateLive(response.body().getBody().getResult());
                } else {
                    mViewModel.setupRelateLive(null);
                }

            }

            @Override
            public void onFailure(Call<ResultRelateLive> call, Throwable t) {
                mViewModel.setupRelateLive(null);
            }
        });
    }

    @Override
    public void callServiceGetLive() {
        // The fragment's runnable calls this every minute, and setupLive filters out repeats of
        // the same program.
        RetrofitClient.getRetrofit(mContext).create(RetrofitService.class).getLive().enqueue(new Callback<ResultGetLive>() {
            @Override
            public void onResponse(Call<ResultGetLive> call, Response<ResultGetLive> response) {
                if (response.isSuccessful()) {
                    mViewModel.setupLive(response.body().getBody().getResult());
                } else {
                    mViewModel.setupLive(null);
                }
            }

            @Override
            public void onFailure(Call<ResultGetLive> call, Throwable t) {
                mViewModel.setupLive(null);
            }
        });
    }
}
