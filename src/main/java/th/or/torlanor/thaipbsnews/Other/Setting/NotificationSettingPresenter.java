/*
 * Loads and updates notification subscription settings through Retrofit, using the stored "token"
 * preference as auth token for both calls and reporting each outcome to the ViewModel from the
 * callback. Loading passes the result object, or null when HTTP fails, the header code isn't "200"
 * or the request fails. Updating posts one UpdateNotificationSettingBody and reports true only
 * when HTTP succeeds, the header code is "200" and the body result is true; every other outcome
 * reports false. Both update outcomes echo function and is_subscribe unchanged so the view can
 * match the reply to the request.
 */
package th.or.torlanor.thaipbsnews.Other.Setting;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.Other.NotificationSettingSetItemResultModel;
import th.or.torlanor.thaipbsnews.Model.Other.SettingNotificationModel;
import th.or.torlanor.thaipbsnews.Model.Other.UpdateNotificationSettingBody;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class NotificationSettingPresenter implements NotificationSettingInterface.Presenter {
    // presenter must implement its own ****Interface$presenter

    private final NotificationSettingInterface.ViewModel mViewModel;
    private final Context mContext;

    public NotificationSettingPresenter(Context mContext,  NotificationSettingInterface.ViewModel mViewModel) {
        this.mContext = mContext;
        this.mViewModel = mViewModel;
    }


    @Override
    public void GetNotificationSetting () {
        // A service is built per call and the token is read at call time, so a token saved after
        // this presenter was created is still used.
        RetrofitService ps = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String auth_token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        Call<SettingNotificationModel> call = ps.getSettingNotification(auth_token);
        call.enqueue(new Callback<SettingNotificationModel>() {
            @Override
            public void onResponse(Call<SettingNotificationModel> call, Response<SettingNotificationModel> response) {

                // Both the HTTP status and the header code must succeed; the code is compared as a
                // string, ignoring case.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.onSetNotificationSuccess(response.body().getBody().getResult());
                } else {
                    if (response.isSuccessful()){
                        mViewModel.onSetNotificationSuccess(null);
                    }else {
                        mViewModel.onSetNotificationSuccess(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<SettingNotificationModel> call, Throwable t) {
                // Network or conversion failures also end in null, giving the view exactly one
                // callback per request.
                mViewModel.onSetNotificationSuccess(null);
            }
        });

    }

    @Override
    public void callServiceUpdateNoti(String type, int user_subcribe_id, String notification_topic, int category_id, int function, int is_subscribe) {

        RetrofitService ps = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String auth_token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        // The constructor takes is_subscribe third, between user_subcribe_id and
        // notification_topic, not in this method's parameter order.
        UpdateNotificationSettingBody body = new UpdateNotificationSettingBody(type, user_subcribe_id, is_subscribe, notification_topic, category_id);
        Call<NotificationSettingSetItemResultModel> call = ps.postUpdateSettingNotification(auth_token, body);
        call.enqueue(new Callback<NotificationSettingSetItemResultModel>() {
            @Override
            public void onResponse(Call<NotificationSettingSetItemResultModel> call, Response<NotificationSettingSetItemResultModel> response) {

                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    // A true result is forwarded as is; a false result reports false explicitly.
                    if (response.body().getBody().getResult()){
                        mViewModel.updateSuccess(response.body().getBody().getResult(), function, is_subscribe);
                    }else {
                        mViewModel.updateSuccess(false, function, is_subscribe);
                    }
                } else {
                        mViewModel.updateSuccess(false, function, is_subscribe);
                }
            }

            @Override
            public void onFailure(Call<NotificationSettingSetItemResultModel> call, Throwable t) {
                // Request failures report false with the same echoed values as a rejected update.
                mViewModel.updateSuccess(false, function, is_subscribe);
            }
        });
    }

}
