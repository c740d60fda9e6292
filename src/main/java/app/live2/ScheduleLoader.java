/*
 * Fetches one day's schedule over Retrofit and passes it to a ScheduleCallback. Each loadSchedule
 * call builds a fresh Retrofit instance and service and enqueues an asynchronous request. The
 * callback gets the result list from a successful response, or null for an unsuccessful response
 * or a transport failure.
 */
package app.live2;

import android.content.Context;

import app.api.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.Live.ResultScheduleDate;

public class ScheduleLoader {

    private final Context context;
    private final ScheduleCallback callback;

    public ScheduleLoader(Context context, ScheduleCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadSchedule(String date) {
        Retrofit retrofit = RetrofitClient.createRetrofit(context);
        RetrofitService service = retrofit.create(RetrofitService.class);

        // The date string is sent as given. LiveScheduleFragment builds it as yyyy-MM-dd.
        Call<ResultScheduleDate> request = service.getScheduleDate(date);
        // On Android, Retrofit delivers these callbacks on the main thread, so the receiving
        // callback can update views.
        request.enqueue(new Callback<ResultScheduleDate>() {
            @Override
            public void onResponse(Call<ResultScheduleDate> call, Response<ResultScheduleDate> response) {
                final ArrayList<ResultScheduleDate.ScheduleObject> schedules;
                if (response.isSuccessful()) {
                    schedules = response.body().getBody().getResult();
                } else {
                    schedules = null;
                }

                callback.onScheduleLoaded(schedules);
            }

            @Override
            public void onFailure(Call<ResultScheduleDate> call, Throwable t) {
                callback.onScheduleLoaded(null);
            }
        });
    }
}
