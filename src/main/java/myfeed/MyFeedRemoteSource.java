/*
 * Fetches the feed, a further page of one topic group, and the greeting card through Retrofit, and
 * hands each result to the MyFeedView given at construction. Each method reads the token from
 * Prefs at call time, builds a RetrofitService from RetrofitClient and enqueues the call, so it
 * returns at once and the view is called later, once per request. A network failure, an
 * unsuccessful status, or a response missing its body or result all reach the view as null.
 */
package myfeed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.api.RetrofitClient;

import util.Prefs;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.MyFeed.GetGreetingCardResultModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.GetLoadMoreMyFeedResultModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.GetMyFeedResultModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.LoadmoreMyFeedRequestBody;
import th.or.torlanor.thaipbsnews.Model.MyFeed.MyFeedTopicGroup;

/**
 * Implementation of {@link MyFeedDataSource} that fetches {@link MyFeedTopicGroup}
 * from a {@link RetrofitService}
 */

public class MyFeedRemoteSource implements MyFeedDataSource {

    /**
     * Used on every request to read the token and build the Retrofit client; held for this
     * object's lifetime.
     */
    private final Context context;
    /**
     * Receives every result, including null for failures.
     */
    private final MyFeedView view;

    public MyFeedRemoteSource(@NonNull Context context,
                              @NonNull MyFeedView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadGreetingCard() {
        // The stored token is sent as it is; this method does not check whether the user is logged
        // in.
        String token = Prefs.getString(context, "token");
        RetrofitService service = RetrofitClient.getClient(context).create(RetrofitService.class);
        Call<GetGreetingCardResultModel> call = service.getGreetingCard(token);
        call.enqueue(new Callback<GetGreetingCardResultModel>() {
            @Override
            public void onFailure(Call<GetGreetingCardResultModel> call, Throwable t) {
                view.showGreetingCard(null);
            }

            @Override
            public void onResponse(Call<GetGreetingCardResultModel>
                                                   call, Response<GetGreetingCardResultModel> response) {
                if (response.isSuccessful() && response.body() != null
                        && response.body().getBody() != null
                        && response.body().getBody().getResult() != null){
                    // A successful response missing body or result is reported as null, like a
                    // failure.
                    view.showGreetingCard(response.body().getBody().getResult().getData());
                } else {
                    view.showGreetingCard(null);
                }
            }
        });
    }

    @Override
    public void loadMoreMyFeed(int catId, int myfeedId, String catSubId, String lastUpdateTime) {
        // The callbacks capture catId and catSubId and pass them back with the result, even on
        // failure, so the view can find which group the page belongs to.
        String token = Prefs.getString(context, "token");
        // The body carries the paging cursor: category id and sub id, plus the id and last update
        // time of the last item already loaded.
        LoadmoreMyFeedRequestBody body = new LoadmoreMyFeedRequestBody(catId, myfeedId, catSubId, lastUpdateTime);
        RetrofitService service = RetrofitClient.getClient(context).create(RetrofitService.class);
        Call<GetLoadMoreMyFeedResultModel> call = service.getLoadMoreMyFeed(token, body);
        call.enqueue(new Callback<GetLoadMoreMyFeedResultModel>() {
            @Override
            public void onFailure(Call<GetLoadMoreMyFeedResultModel> call, Throwable t) {
                view.showLoadMoreResult(null, catId, catSubId);
            }

            @Override
            public void onResponse(Call<GetLoadMoreMyFeedResultModel>
                                                   call, Response<GetLoadMoreMyFeedResultModel> response) {
                if (response.isSuccessful() && response.body() != null
                        && response.body().getBody() != null
                        && response.body().getBody().getResult() != null){
                    view.showLoadMoreResult(response.body().getBody().getResult().getData(), catId, catSubId);
                } else {
                    view.showLoadMoreResult(null, catId, catSubId);
                }
            }
        });
    }

    @Override
    public void loadMyFeed() {
        String token = Prefs.getString(context, "token");
        RetrofitService service = RetrofitClient.getClient(context).create(RetrofitService.class);
        Call<GetMyFeedResultModel> call = service.getMyFeed(token);
        call.enqueue(new Callback<GetMyFeedResultModel>() {
            @Override
            public void onFailure(Call<GetMyFeedResultModel> call, Throwable t) {
                view.showMyFeed(null);
            }

            @Override
            public void onResponse(Call<GetMyFeedResultModel>
                                                       call, Response<GetMyFeedResultModel> response) {
                // Same null checks as the other two requests; the group list is passed on as
                // parsed, and an incomplete response goes through the else branch exactly like a
                // network failure.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getBody() != null
                        && response.body().getBody().getResult() != null){
                    view.showMyFeed(response.body().getBody().getResult().getData());
                } else {
                    view.showMyFeed(null);
                }
            }
        });
    }
}
