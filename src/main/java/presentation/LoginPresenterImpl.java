/*
 * Runs email login, email registration and Facebook registration against the backend through
 * Retrofit, and registers a Firebase Cloud Messaging token for the signed-in user. Each request is
 * enqueued asynchronously. On success the view receives onLoginSuccess with an identifier, the
 * user id and a session token from the response body. Otherwise it receives showError with a
 * server message, or null on a transport failure. Token registration reads the session and the
 * last registered Firebase token from shared preferences. It sends a request only when a session
 * exists and the token has changed, and stores the new token after a confirmed success.
 */
package presentation;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.FirebaseCloudMessaging.ResultNotificationToken;
import th.or.torlanor.thaipbsnews.Model.Login.ResultLogin;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class LoginPresenterImpl implements LoginPresenter{

    //---------------------------------------------------------------------- Class properties
    private final Context mContext;
    /**
     * Receives every result of the requests below; Retrofit on Android delivers these callbacks on
     * the main thread.
     */
    private final LoginView mViewModel;

    //---------------------------------------------------------------------- Class constructors


    public LoginPresenterImpl(Context context,LoginView viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }

    //---------------------------------------------------------------------- Override method
    @Override
    public void loginWithFacebook(final String facebookId, String firstName,String lastName, String email, String imageUrl) {
        // A service proxy is created per call from the Retrofit instance that RetrofitClient
        // returns for this context.
        Retrofit retrofit = RetrofitClient.getRetrofit(mContext);
        RetrofitService retrofitService = retrofit.create(RetrofitService.class);

        Call<ResultLogin> resultLoginCall = retrofitService.callRegisterWithFacebook(
                firstName,
                lastName,
                email,
                facebookId,
                imageUrl,
                mContext.getString(R.string.version_service));
        resultLoginCall.enqueue(new Callback<ResultLogin>() {
            @Override
            public void onResponse(Call<ResultLogin> call, Response<ResultLogin> response) {
                // Success needs both an HTTP 2xx status and a header code of "200"; anything else
                // is reported through showError.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    // Here the Facebook id, captured as a final parameter, is the identifier
                    // onLoginSuccess gets instead of an email.
                    mViewModel.onLoginSuccess(
                            facebookId,
                            response.body().getBody().getResult().getUser_id(),
                            response.body().getBody().getResult().getToken());
                } else {
                    mViewModel.showError(
                    RetrofitClient.getErrorMessage(mContext, response.body(), response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ResultLogin> call, Throwable t) {
                // No message text is available on transport failure, so null is passed.
                mViewModel.showError(null);
            }
        });
    }

    @Override
    public void register(String firstName, String lastName, final String email, String password, String birthday, boolean newsLetter) {
        Retrofit retrofit = RetrofitClient.getRetrofit(mContext);
        RetrofitService retrofitService = retrofit.create(RetrofitService.class);

        // The service version goes before newsLetter, following callRegister's parameter order.
        Call<ResultLogin> resultLoginCall = retrofitService.callRegister(firstName,lastName,email,password,birthday,mContext.getString(R.string.version_service),newsLetter);
        resultLoginCall.enqueue(new Callback<ResultLogin>() {
            @Override
            public void onResponse(Call<ResultLogin> call, Response<ResultLogin> response) {
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    // The email from the method argument, captured as final, identifies the user
                    // to onLoginSuccess.
                    mViewModel.onLoginSuccess(
                            email,
                            response.body().getBody().getResult().getUser_id(),
                            response.body().getBody().getResult().getToken());
                } else {
                    mViewModel.showError(
                            RetrofitClient.getErrorMessage(mContext, response.body(), response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ResultLogin> call, Throwable t) {
                mViewModel.showError(null);
            }
        });
    }

    @Override
    public void login(final String email, String password) {
        Retrofit retrofit = RetrofitClient.getRetrofit(mContext);
        RetrofitService retrofitService = retrofit.create(RetrofitService.class);

        // Email and password are sent with the service version string; the same success rule as
        // registration applies below.
        Call<ResultLogin> resultLoginCall = retrofitService.callLogin(email,password,mContext.getString(R.string.version_service));
        resultLoginCall.enqueue(new Callback<ResultLogin>() {
            @Override
            public void onResponse(Call<ResultLogin> call, Response<ResultLogin> response) {
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.onLoginSuccess(
                            email,
                            response.body().getBody().getResult().getUser_id(),
                            response.body().getBody().getResult().getToken());
                } else {
                    mViewModel.showError(
                            RetrofitClient.getErrorMessage(mContext, response.body(), response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ResultLogin> call, Throwable t) {
                // As in the other requests, a failure without a response gives showError a null
                // message.
                mViewModel.showError(null);
            }
        });
    }

    @Override
    public void registerFcmToken(String userId, final String firebaseToken) {
        // The userId parameter is ignored; the stored user id and session token are read instead.
        String mUserId = UtilSharedPreference.getStringSharedPreference(mContext, "userID");
        String mToken = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        String mFirebaseToken = UtilSharedPreference.getStringSharedPreference(mContext, "firebasetoken");
        // A request is sent only if both the stored session token and user id are non-empty and
        // the stored firebasetoken is missing or differs, ignoring case. For example, with userID
        // "42", a non-empty token and a stored firebasetoken equal to the new one, nothing is
        // sent. If the stored firebasetoken differs, the request goes out. Without a stored
        // session nothing happens, so the call has to be repeated after login.
        if (mToken != null && mToken.length() > 0 && mUserId != null && mUserId.length() > 0 && (
                mFirebaseToken == null || !mFirebaseToken.equalsIgnoreCase(firebaseToken))) {
            Retrofit retrofit = RetrofitClient.getRetrofit(mContext);
            RetrofitService retrofitService = retrofit.create(RetrofitService.class);

            Call<ResultNotificationToken> tokenCall = retrofitService.callNotificationToken(
                    firebaseToken, mUserId, "android"
            );
            tokenCall.enqueue(new Callback<ResultNotificationToken>() {
                @Override
                public void onResponse(Call<ResultNotificationToken> call, Response<ResultNotificationToken> response) {
                    if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                        // The token is saved only when the header code is "200" and the result
                        // reports success. After a rejected or failed request the stored token
                        // still differs, so the next call retries.
                        if (response.body().getBody().getResult().isSuccess()){
                            UtilSharedPreference.commitStringSharedPreference(mContext,"firebasetoken",firebaseToken);
                        }
                    }
                }

                // Failures are deliberately ignored; because nothing is stored, a later call with
                // the same token will try again.
                @Override
                public void onFailure(Call<ResultNotificationToken> call, Throwable t) {

                }
            });
        }
    }
}
