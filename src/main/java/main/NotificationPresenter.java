/*
 * Fetches a popup event and registers a push token with the backend through Retrofit, and reports
 * each result to a MainCallback view. loadNotifications sends the stored login token and the
 * version string resource, then hands the response body, or null, to showResultPopup.
 * registerToken runs only for a logged-in user. On a confirmed success it stores the new push
 * token and passes the returned notification count to updateInboxBadge. Both requests are
 * enqueued, so their results arrive later through the callbacks rather than as return values.
 */
package main;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.FirebaseCloudMessaging.ResultNotificationToken;
import th.or.torlanor.thaipbsnews.Model.ResultPopupEvent;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class NotificationPresenter implements MainCallback.Presenter {
    private final MainCallback mViewModel;
    private final Context mContext;

    public NotificationPresenter(Context ctx, MainCallback mViewModel) {
        this.mContext = ctx;
        this.mViewModel = mViewModel;
    }

    @Override
    public void loadNotifications() {
        // A new service is created from RetrofitClient's instance on every call; the presenter
        // caches nothing between requests.
        RetrofitService mRetrofitService = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String appVersion = mContext.getString(R.string.version_service);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");

        Call<ResultPopupEvent> call = mRetrofitService.getEvent(token, appVersion);
        call.enqueue(new Callback<ResultPopupEvent>() {
                @Override
                public void onResponse(Call<ResultPopupEvent> call, Response<ResultPopupEvent> response) {
                    // Success needs both an HTTP 2xx and a header code of "200"; any other
                    // outcome, including a network failure, calls showResultPopup(null), so the view
                    // must accept null.
                    if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                        mViewModel.showResultPopup(response.body());
                    } else {
                        mViewModel.showResultPopup(null);
                    }
                }

                @Override
                public void onFailure(Call<ResultPopupEvent> call, Throwable t) {
                    mViewModel.showResultPopup(null);
                }
            }
        );
    }

    @Override
    public void registerToken(String refreshedToken) {
        String userId   = UtilSharedPreference.getStringSharedPreference(mContext, "userID");
        String token    = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        String tokenKey = UtilSharedPreference.getStringSharedPreference(mContext, "firebasetoken");

        // A null or empty login token or user ID skips the request, so the badge and the stored
        // push token stay unchanged; for example, a user ID of "" sends nothing.
        if(token!= null && token.length()>0 && userId!=null && userId.length()>0){
            RetrofitService mRetrofitService = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
            Call<ResultNotificationToken> call = mRetrofitService.callNotificationToken(refreshedToken, userId, "android");
            call.enqueue(new retrofit2.Callback<ResultNotificationToken>() {
                @Override
                public void onResponse(Call<ResultNotificationToken> call, Response<ResultNotificationToken> response) {
                    if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                        // On top of HTTP 2xx and a header code of "200", the body's result flag
                        // must be true; otherwise nothing is stored and the badge is not touched.
                        if (response.body().getBody().getResult().isSuccess()) {
                            // SplashScreen.sendRegistrationToServer compares new tokens against
                            // this stored value, so a token saved here is not sent again from
                            // there.
                            UtilSharedPreference.commitStringSharedPreference(mContext, "firebasetoken", refreshedToken);
                            mViewModel.updateInboxBadge(response.body().getBody().getResult().getNotiCount());
                        }
                    }
                }

                // A network failure is ignored: no token is stored and the badge keeps its
                // previous count.
                @Override
                public void onFailure(Call<ResultNotificationToken> call, Throwable t) {

                }
            });
        }
    }
}
