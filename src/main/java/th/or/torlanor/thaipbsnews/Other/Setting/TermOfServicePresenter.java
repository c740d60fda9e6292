/*
 * Fetches the terms and conditions through Retrofit without any token and passes the result to the
 * ViewModel's setupTermOfService. It passes null when HTTP fails, the header code isn't "200" or
 * the request fails, so each callTermOfService produces exactly one setup call.
 */
package th.or.torlanor.thaipbsnews.Other.Setting;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.Other.ResultTermAndConditions;

public class TermOfServicePresenter implements TermOfServiceInterface.Presenter {
    // presenter must implement its own ****Interface$presenter

    private final TermOfServiceInterface.ViewModel mViewModel;
    private final Context mContext;

    public TermOfServicePresenter(Context mContext,  TermOfServiceInterface.ViewModel mViewModel) {
        this.mContext = mContext;
        this.mViewModel = mViewModel;
    }

    @Override
    public void callTermOfService() {
        // A new service instance is built from RetrofitClient on every call.
        RetrofitService ps = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        Call<ResultTermAndConditions> call = ps.callTermAndCondition();
        call.enqueue(new Callback<ResultTermAndConditions>() {
            @Override
            public void onResponse(Call<ResultTermAndConditions> call, Response<ResultTermAndConditions> response) {

                // Both the HTTP status and the header code must succeed; the code is compared as a
                // string, ignoring case.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.setupTermOfService(response.body().getBody().getResult());
                } else {
                    // Null tells the view that no terms were loaded; it is the same signal used
                    // for request failures.
                    mViewModel.setupTermOfService(null);
                }
            }

            @Override
            public void onFailure(Call<ResultTermAndConditions> call, Throwable t) {
                mViewModel.setupTermOfService(null);
            }
        });
    }
}
