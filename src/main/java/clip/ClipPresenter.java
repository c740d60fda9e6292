/*
 * Fetches one clip's detail over Retrofit: loadClipDetail builds the service, picks a call with or
 * without the stored login token, and enqueues it. The answer arrives later through the ClipView
 * held since construction, so loadClipDetail returns before any result exists.
 */
package clip;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetClipDetail;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

/**
 * Loads one clip's detail and always answers through onClipDetailLoaded, passing null on any
 * failure.
 */
public class ClipPresenter {
    private final Context mContext;
    /**
     * Receives every result; set once in the constructor and shared by all requests made through
     * this presenter.
     */
    private final ClipView mViewModel;

    public ClipPresenter(Context context, ClipView viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }

    public void loadClipDetail(String clipNewsId, String oldestTime) {
        RetrofitService service = RetrofitClient
                .getRetrofit(mContext)
                .create(RetrofitService.class);

        String versionService = mContext.getString(R.string.version_service);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");

        Call<ResultGetClipDetail> call;
        // A non-empty stored token selects the overload that sends it; an empty one falls back to
        // the tokenless call, with the other three arguments unchanged.
        if (token.length() > 0) {
            call = service.getNewsClipDetail(clipNewsId, oldestTime, versionService, token);
        } else {
            call = service.getNewsClipDetail(clipNewsId, oldestTime, versionService);
        }

        call.enqueue(new Callback<ResultGetClipDetail>() {
            @Override
            public void onResponse(Call<ResultGetClipDetail> call, Response<ResultGetClipDetail> response) {
                // Success needs both an HTTP 2xx status and a header code of "200", compared
                // ignoring case; a 2xx reply whose header carries another code is handled like a
                // failure.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.onClipDetailLoaded(response.body());
                } else {
                    mViewModel.onClipDetailLoaded(null);
                }
            }

            @Override
            public void onFailure(Call<ResultGetClipDetail> call, Throwable t) {
                mViewModel.onClipDetailLoaded(null);
            }
        });
    }
}
