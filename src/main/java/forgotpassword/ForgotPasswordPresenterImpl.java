/*
 * Sends a forgot-password request for one email address through a Retrofit service and reports the
 * outcome to a ForgotPasswordView. The request is enqueued asynchronously, and its callback either
 * tells the view the email was sent or passes it an error message.
 */
package forgotpassword;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.Login.ResultForgotPassword;
import th.or.torlanor.thaipbsnews.R;

public class ForgotPasswordPresenterImpl implements ForgotPasswordPresenter{

    //---------------------------------------------------------------------- Class properties
    private final Context mContext;
    private final ForgotPasswordView mViewModel;

    //---------------------------------------------------------------------- Class constructors

    public ForgotPasswordPresenterImpl(Context context, ForgotPasswordView viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }

    //---------------------------------------------------------------------- Override method

    @Override
    public void sendResetEmail(String email) {
        Retrofit retrofit = RetrofitClient.getRetrofit(mContext);
        RetrofitService retrofitService = retrofit.create(RetrofitService.class);

        // The service version comes from the app's string resources and goes with the email as a
        // request parameter.
        Call<ResultForgotPassword> call = retrofitService.callForgotPassword(
                email, mContext.getString(R.string.version_service));

        call.enqueue(new Callback<ResultForgotPassword>() {
            @Override
            public void onResponse(Call<ResultForgotPassword> call, Response<ResultForgotPassword> response) {
                // Success needs an HTTP 2xx status and a header code equal to "200", ignoring
                // case; any other response goes to showError with a message built from the parsed
                // body and the raw error body.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.onEmailSent();
                } else {
                    mViewModel.showError(RetrofitClient.getErrorMessage(mContext, response.body(), response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ResultForgotPassword> call, Throwable t) {
                // Transport or conversion failures give the view a null message, so it gets no
                // server text to show.
                mViewModel.showError(null);
            }
        });
    }
}
