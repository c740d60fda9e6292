/*
 * Requests the news category menu and reports back to the view model in every outcome. The view
 * receives the response body on success and null otherwise.
 */
package th.or.torlanor.thaipbsnews.News;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.News.ResultMenuNews;
import th.or.torlanor.thaipbsnews.R;

public class NewsPresenter implements NewsInterface.Presenter {

    private final Context mContext;
    private final NewsInterface.ViewModel mViewModel;

    public NewsPresenter(Context context, NewsInterface.ViewModel viewModel) {
        this.mContext = context;
        this.mViewModel = viewModel;
    }

    @Override
    public void callServiceGetNewsMenu() {

        // The service version string from resources is sent with the request. The callback runs
        // once, through either onResponse or onFailure.
        RetrofitClient.getRetrofit(mContext).create(RetrofitService.class).getNewsMenu(mContext.getString(R.string.version_service)).enqueue(new Callback<ResultMenuNews>() {
            @Override
            public void onResponse(Call<ResultMenuNews> call, Response<ResultMenuNews> response) {
                // Requires both an HTTP success and a header code of 200, compared without regard
                // to case. An error status and any other code both produce null.
                if(response.isSuccessful()&&response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.setupNewsMenu(response.body());
                }else{
                    mViewModel.setupNewsMenu(null);
                }
            }

            @Override
            public void onFailure(Call<ResultMenuNews> call, Throwable t) {
                mViewModel.setupNewsMenu(null);
            }
        });
    }
}
