/*
 * Asks the live endpoint for the current program and hands the result to the view's
 * setVideoProgram. Each loadProgram call builds the service from RetrofitClient with the stored
 * context and enqueues one request. The view therefore hears back later, from the Retrofit
 * callback, and not before loadProgram returns.
 */
package live;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.Live.ResultGetLive;

public class LiveProgramPresenter implements LiveProgramView.Presenter {

    /**
     * Used only to build the Retrofit client on each loadProgram call.
     */
    private final Context mContext;
    private final LiveProgramView mViewModel;


    public LiveProgramPresenter(Context mContext, LiveProgramView mViewModel) {
        this.mContext = mContext;
        this.mViewModel = mViewModel;
    }

    @Override
    public void loadProgram() {
        RetrofitClient.getRetrofit(mContext).create(RetrofitService.class).getLive()
                .enqueue(new Callback<ResultGetLive>() {
                    @Override
                    public void onResponse(Call<ResultGetLive> call, Response<ResultGetLive> response) {
                        // Any non-2xx status or transport failure becomes setVideoProgram(null), so the
                        // view must treat null as "no live".
                        if (response.isSuccessful()){
                            // On a 2xx reply the view gets the result taken from the body's inner
                            // body object.
                            mViewModel.setVideoProgram(response.body().getBody().getResult());
                        } else {
                            mViewModel.setVideoProgram(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultGetLive> call, Throwable t) {
                        mViewModel.setVideoProgram(null);
                    }
                });
    }

}
