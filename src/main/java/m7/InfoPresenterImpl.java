/*
 * Fetches the detail record for one content id and hands it to an InfoView through showDetail,
 * with null for any failure. The stored "token" preference decides whether the token is sent, and
 * the version_service string goes with every request.
 */
package m7;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.Other.ResultInfomationDetail;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class InfoPresenterImpl implements InfoPresenter {

    /**
     * Receives the detail result. It gets null when the response is not an HTTP success with
     * header code "200", or when the call fails.
     */
    private final InfoView mViewModel;
    private final Context mContext;

    public InfoPresenterImpl(Context context, InfoView viewModel) {
        this.mViewModel = viewModel;
        this.mContext = context;
    }

    /**
     * Fetches one item's detail and sends the outcome to showDetail.
     */
    @Override
    public void requestNews(int infoId) {
        RetrofitService retrofitService = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        Call<ResultInfomationDetail> call;
        String mVersionService;
        mVersionService = mContext.getString(R.string.version_service);

        String mToken = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        // This tests the opposite condition from the list presenters but has the same effect: a
        // non-empty token selects the three-argument getContentDetail overload.
        if (mToken.length() > 0) {
            call = retrofitService.getContentDetail(infoId, mVersionService, mToken);
        } else {
            call = retrofitService.getContentDetail(infoId, mVersionService);
        }

        call.enqueue(new Callback<ResultInfomationDetail>() {
            @Override
            public void onResponse(Call<ResultInfomationDetail> call, Response<ResultInfomationDetail> response) {
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.showDetail(response.body().getBody().getResult());
                } else {
                    mViewModel.showDetail(null);
                }

            }

            @Override
            public void onFailure(Call<ResultInfomationDetail> call, Throwable t) {
                mViewModel.showDetail(null);
            }
        });
    }

}
