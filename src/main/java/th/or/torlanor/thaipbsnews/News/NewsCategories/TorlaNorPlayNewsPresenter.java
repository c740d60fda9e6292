/*
 * Fetches one page of play news for the given cursor and returns it to the view model
 * asynchronously. It builds a Retrofit service and adds the stored "token" only when that is
 * non-empty. The body is reported only for a successful HTTP reply whose header code is "200"
 * ignoring case; every other outcome, including transport failure, reports null.
 */
package th.or.torlanor.thaipbsnews.News.NewsCategories;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetTPBSPlayNews;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class TorlaNorPlayNewsPresenter implements TorlaNorPlayNewsInterface.Presenter {
    private final Context mContext;
    private final TorlaNorPlayNewsInterface.ViewModel mViewModel;
    public TorlaNorPlayNewsPresenter(Context context, TorlaNorPlayNewsInterface.ViewModel viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }
    @Override
    public void callServiceGetNews(String last_id,String oldest_time) {
        RetrofitService webservice =  RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        Call<ResultGetTPBSPlayNews> call;
        String token = UtilSharedPreference.getStringSharedPreference(mContext,"token");
        if(token.length() == 0){
            call =webservice.getTPBSPlay(last_id,oldest_time,mContext.getString(R.string.version_service));
        }else{
            call =webservice.getTPBSPlay(last_id,oldest_time,mContext.getString(R.string.version_service),token);
        }
        call.enqueue(new Callback<ResultGetTPBSPlayNews>() {
            @Override
            public void onResponse(Call<ResultGetTPBSPlayNews> call, Response<ResultGetTPBSPlayNews> response) {
                // A non-200 header code is handled like an HTTP error, so the view model sees null
                // and keeps whatever it already shows.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.setupNews(response.body());
                }else{
                    mViewModel.setupNews(null);
                }
            }

            @Override
            public void onFailure(Call<ResultGetTPBSPlayNews> call, Throwable t) {
                mViewModel.setupNews(null);

            }
        });
    }
}
