package th.or.torlanor.thaipbsnews.Live.FullLiveVideo;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.Live.ResultGetLive;

/**
 * Loads the live stream asynchronously and always answers the view exactly once, with a result or
 * with null.
 */
public class FullLivePresenter implements FullLiveInterface.Presenter {

    private final Context mContext;
    private final FullLiveInterface.ViewModel mViewModel;


    public FullLivePresenter(Context mContext, FullLiveInterface.ViewModel mViewModel) {
        this.mContext = mContext;
        this.mViewModel = mViewModel;
    }

    @Override
    public void callServiceGetLive() {
        RetrofitClient.getRetrofit(mContext).create(RetrofitService.class).getLive()
                .enqueue(new Callback<ResultGetLive>() {
                    @Override
                    public void onResponse(Call<ResultGetLive> call, Response<ResultGetLive> response) {
                        // Any non-2xx status or transport failure becomes setupLive(null), so the
                        // view must treat null as "no live".
                        if (response.isSuccessful()){
                            mViewModel.setupLive(response.body().getBody().getResult());
                        } else {
                            mViewModel.setupLive(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultGetLive> call, Throwable t) {
                        mViewModel.setupLive(null);
                    }
                });
    }

}
