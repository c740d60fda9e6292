/*
 * Fetches one day's program schedule and passes it to the view through setupSchedule. Each call
 * enqueues one request, so the result arrives later from the Retrofit callback. A 2xx reply
 * delivers the parsed list, while any other status or a network failure delivers null.
 */
package th.or.torlanor.thaipbsnews.Live.LiveProgram;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.Live.ResultScheduleDate;

public class LiveProgramPresenter implements LiveProgramInterface.Presenter {

    private final Context mContext;
    private final LiveProgramInterface.ViewModel mViewModel;


    public LiveProgramPresenter(Context mContext, LiveProgramInterface.ViewModel mViewModel) {
        this.mContext = mContext;
        this.mViewModel = mViewModel;
    }

    @Override
    public void callServiceScheduleDate(String day) {
        RetrofitClient.getRetrofit(mContext).create(RetrofitService.class).getScheduleDate(day)
                .enqueue(new Callback<ResultScheduleDate>() {
                    @Override
                    public void onResponse(Call<ResultScheduleDate> call, Response<ResultScheduleDate> response) {
                        if (response.isSuccessful()){
                            mViewModel.setupSchedule(response.body().getBody().getResult());
                        } else {
                            // The view treats null like an empty schedule and keeps what it
                            // already shows.
                            mViewModel.setupSchedule(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultScheduleDate> call, Throwable t) {
                        mViewModel.setupSchedule(null);
                    }
                });
    }

}
