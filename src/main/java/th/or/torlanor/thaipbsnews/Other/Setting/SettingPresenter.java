/*
 * Reads and sets a single on/off notification flag through Retrofit, using a token passed in by
 * the caller rather than one read from preferences. Reading reports isSubscribe of the first entry
 * in the returned topic list, and false when that list is empty, the header code isn't "200", HTTP
 * fails or the request fails. Setting calls the add endpoint for true and the delete endpoint for
 * false, both with the fixed topic "all_all". It reports onSetNotificationSuccess only on HTTP
 * success with header code "200", and onSetNotificationError otherwise.
 */
package th.or.torlanor.thaipbsnews.Other.Setting;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.BaseModel;
import th.or.torlanor.thaipbsnews.Model.FirebaseCloudMessaging.ResultNotificationInfo;

public class SettingPresenter implements SettingInterface.Presenter {
    // presenter must implement its own ****Interface$presenter

    private final SettingInterface.ViewModel mViewModel;
    private final Context mContext;

    public SettingPresenter(Context mContext, SettingInterface.ViewModel mViewModel) {
        this.mContext = mContext;
        this.mViewModel = mViewModel;
    }

    @Override
    public void GetNotificationEnable (String token) {
        // A new service instance is created for each request from RetrofitClient.
        RetrofitService ps = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        Call<ResultNotificationInfo> call = ps.callNotificationInfo(token);
        call.enqueue(new Callback<ResultNotificationInfo>() {
            @Override
            public void onResponse(Call<ResultNotificationInfo> call, Response<ResultNotificationInfo> response) {

                // The size check runs after the header check and guards get(0); an empty topic
                // list drops to the else branch and reports false.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")
                        && response.body().getBody().getResult().getTopicList().size() > 0) {
                    // Only the first topic decides the flag; any later entries are ignored.
                    mViewModel.onGetNotificationSuccess(response.body().getBody().getResult().getTopicList().get(0).isSubscribe());
                } else {
                    if (response.isSuccessful()){
                        mViewModel.onGetNotificationSuccess(false);
                    }else {
                        mViewModel.onGetNotificationSuccess(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultNotificationInfo> call, Throwable t) {
                mViewModel.onGetNotificationSuccess(false);
            }
        });

    }

    @Override
    public void SetNotificationEnable (String token, boolean status) {
        // The status picks the endpoint; both branches handle the reply identically.
        if (status) {
            RetrofitService ps = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
            // Subscribes the fixed "all_all" topic for this token.
            Call<BaseModel> call = ps.callAddNotificationInfo(token, "all_all");
            call.enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                    // Success needs both the HTTP status and a header code of "200", compared
                    // ignoring case.
                    if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                        mViewModel.onSetNotificationSuccess();
                    } else {
                        if (response.isSuccessful()) {
                            mViewModel.onSetNotificationError();
                        } else {
                            mViewModel.onSetNotificationError();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseModel> call, Throwable t) {
                    // Network or conversion failures report an error, so each request ends in
                    // exactly one callback.
                    mViewModel.onSetNotificationError();
                }
            });
        }else {

            RetrofitService ps = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
            // Uses the same topic string as the add call, so enabling and disabling target the
            // same subscription.
            Call<BaseModel> call = ps.callDelNotificationInfo(token, "all_all");
            call.enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                    // Same success rule as the add branch: HTTP success and header code "200".
                    if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                        mViewModel.onSetNotificationSuccess();
                    } else {
                        if (response.isSuccessful()) {
                            mViewModel.onSetNotificationError();
                        } else {
                            mViewModel.onSetNotificationError();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseModel> call, Throwable t) {
                    // Request failures report an error, matching the add branch.
                    mViewModel.onSetNotificationError();
                }
            });
        }

    }

}
