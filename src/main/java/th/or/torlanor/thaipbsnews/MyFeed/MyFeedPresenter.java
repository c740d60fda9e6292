/*
 * Runs the three My Feed requests through Retrofit and reports each result to the bound ViewModel.
 * Every call reads the "token" preference at that moment, so a token saved after sign-in is used
 * by the next request. Calls are enqueued and the methods return at once; results arrive later in
 * Retrofit callbacks. An unsuccessful response and a transport failure both become the same null
 * payload, so the view cannot tell them apart.
 */
package th.or.torlanor.thaipbsnews.MyFeed;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.MyFeed.GetGreetingCardResultModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.GetLoadMoreMyFeedResultModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.GetMyFeedResultModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.LoadmoreMyFeedRequestBody;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class MyFeedPresenter implements MyFeedInterface.Presenter {
    private final Context mContext;
    private final MyFeedInterface.ViewModel mViewModel;

    public MyFeedPresenter(Context context, MyFeedInterface.ViewModel viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }

    @Override
    public void callGetMyTopic() {
        // A new service proxy is created from RetrofitClient on every call; the presenter keeps no
        // client state beyond the context and the view.
        RetrofitService api = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);

        Call<GetMyFeedResultModel> result = api.getMyFeed(UtilSharedPreference.getStringSharedPreference(mContext, "token"));
        result.enqueue(new Callback<GetMyFeedResultModel>() {
            @Override
            public void onResponse(Call<GetMyFeedResultModel> call, Response<GetMyFeedResultModel> response) {
                if (response.isSuccessful()) {
                    // Hands over only the nested data list (body, then result, then data); the
                    // response wrapper objects are not kept.
                    mViewModel.onLoadMyTopicSuccess(response.body().getBody().getResult().getData());
                } else {
                    mViewModel.onLoadMyTopicSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<GetMyFeedResultModel> call, Throwable t) {
                mViewModel.onLoadMyTopicSuccess(null);
            }
        });
    }

    @Override
    public void callGetGreetingCard() {
        RetrofitService api = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);

        Call<GetGreetingCardResultModel> result = api.getGreetingCard(UtilSharedPreference.getStringSharedPreference(mContext, "token"));
        result.enqueue(new Callback<GetGreetingCardResultModel>() {
            @Override
            public void onResponse(Call<GetGreetingCardResultModel> call, Response<GetGreetingCardResultModel> response) {
                if (response.isSuccessful()) {
                    mViewModel.getGreetingCard(response.body().getBody().getResult().getData());
                } else {
                    mViewModel.getGreetingCard(null);
                }
            }

            @Override
            public void onFailure(Call<GetGreetingCardResultModel> call, Throwable t) {
                mViewModel.getGreetingCard(null);
            }
        });
    }

    @Override
    public void callLoadMoreMyTopic(int categoryId, int id, String categorySubId, String lastUpdateTime) {
        RetrofitService api = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);

        Call<GetLoadMoreMyFeedResultModel> result = api.getLoadMoreMyFeed(UtilSharedPreference.getStringSharedPreference(mContext, "token"),
                new LoadmoreMyFeedRequestBody(categoryId, id, categorySubId, lastUpdateTime));

        result.enqueue(new Callback<GetLoadMoreMyFeedResultModel>() {
            @Override
            public void onResponse(Call<GetLoadMoreMyFeedResultModel> call, Response<GetLoadMoreMyFeedResultModel> response) {
                if (response.isSuccessful()) {
                    // A successful response passes the new items for that group; both failure
                    // paths pass null with the same ids.
                    mViewModel.onLoadMoreSuccess(response.body().getBody().getResult().getData(), categoryId, categorySubId);
                } else {
                    mViewModel.onLoadMoreSuccess(null, categoryId, categorySubId);
                }
            }

            @Override
            public void onFailure(Call<GetLoadMoreMyFeedResultModel> call, Throwable t) {
                mViewModel.onLoadMoreSuccess(null, categoryId, categorySubId);
            }
        });
    }
}
