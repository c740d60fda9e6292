/*
 * Fetches the category menu from the web service and passes it to the view.
 * callServiceInterestingEpisodes queues the request through Retrofit and returns at once. The
 * callback later calls setupListHome with the result list on an HTTP success, or null on an HTTP
 * error or a transport failure, so the view must handle both.
 */
package th.or.torlanor.thaipbsnews.MyTPBS;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.Tbps.ResultTPBSMenu;

public class MyTPBSPresenter implements MYTPBSInterface.Presenter{
    private final Context mContext;
    private final MYTPBSInterface.ViewModel mViewModel;

    public MyTPBSPresenter(Context mContext, MYTPBSInterface.ViewModel mViewModel) {
        this.mContext = mContext;
        this.mViewModel = mViewModel;
    }

    @Override
    public void callServiceInterestingEpisodes() {
        RetrofitService serviceHome = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        // Unlike the category video request, this call sends no token or version string.
        Call<ResultTPBSMenu> callService = serviceHome.getTPBSMenu();
        callService.enqueue(new Callback<ResultTPBSMenu>() {
            @Override
            public void onResponse(Call<ResultTPBSMenu> call, Response<ResultTPBSMenu> response) {
                if (response.isSuccessful()){
                    mViewModel.setupListHome(response.body().getBody().getResult());
                }else {
                    mViewModel.setupListHome(null);
                }
            }

            @Override
            public void onFailure(Call<ResultTPBSMenu> call, Throwable t) {
                mViewModel.setupListHome(null);
            }
        });
    }
}
