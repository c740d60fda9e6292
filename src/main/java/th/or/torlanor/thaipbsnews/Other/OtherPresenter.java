/*
 * Sends a logout request through Retrofit and reports the outcome to the view callback. The call
 * is enqueued, so the result arrives later in a callback. Success needs both an HTTP success and a
 * header code of "200", compared ignoring case. Every other outcome, including a network failure,
 * goes to logoutError.
 */
package th.or.torlanor.thaipbsnews.Other;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.BaseModel;
import th.or.torlanor.thaipbsnews.R;

public class OtherPresenter implements OtherInterface.Presenter {
    private final Context mContext;
    private final OtherInterface.ViewModel mViewModel;

    public OtherPresenter(Context context, OtherInterface.ViewModel viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }

    @Override
    public void logout(String token) {
        // Sends the token along with the service version string taken from resources.
        Call<BaseModel> call = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class).callLogout(token, mContext.getString(R.string.version_service));
        call.enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                // A 2xx status whose header code is not "200" counts as an error, the same as a
                // non-2xx status.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.logoutSuccess();
                } else if (response.isSuccessful()) {
                    mViewModel.logoutError();
                } else {
                    mViewModel.logoutError();
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                mViewModel.logoutError();
            }
        });
    }
}
