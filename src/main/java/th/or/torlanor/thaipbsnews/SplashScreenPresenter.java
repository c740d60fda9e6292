/*
 * Verifies a stored login token with the backend and reports the result to its view. verify sends
 * the version string resource and the token through a new Retrofit service and enqueues the call,
 * so the result arrives only through the callbacks.
 */
package th.or.torlanor.thaipbsnews;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.BaseModel;

public class SplashScreenPresenter implements SplashScreenInterface.Presenter {
    private final SplashScreenInterface.ViewModel mViewModel;
    private final Context mContext;

    public SplashScreenPresenter(Context ctx, SplashScreenInterface.ViewModel mViewModel) {
        this.mContext = ctx;
        this.mViewModel = mViewModel;
    }

    @Override
    public void verify(String token) {
        RetrofitService mRetrofitService = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String appVersion = mContext.getString(R.string.version_service);
        Call<BaseModel> call = mRetrofitService.verifyToken(appVersion, token);
        call.enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                // Only an HTTP 2xx reply with header code "200", case ignored, counts as valid. A
                // 2xx with another code, a non-2xx status and a network failure all call
                // verifyError, so the view cannot tell them apart.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.verifySuccess();

                } else if (response.isSuccessful()) {
                    mViewModel.verifyError();

                } else {
                    mViewModel.verifyError();
                }
            }
            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                mViewModel.verifyError();
            }
        });
    }

}
