/*
 * Serves the presenter calls by sending Retrofit requests and reporting results to the
 * AddTopicsView it was given. Each call creates the service from RetrofitClient, reads the saved
 * "token" preference, passes it with the request, and enqueues it so the result arrives
 * asynchronously. Load failures become empty results, either null topics or an empty sub-topic
 * list, while save failures call showError.
 */
package topics;

import android.content.Context;

import java.util.ArrayList;

import app.api.RetrofitClient;
import util.Prefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.MyFeed.MyFeedUpdateResultModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.MyTopicMyFeedResultModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.MyTopicResultModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.UpdateMyTopicRequestBody;

public class TopicRepository implements TopicPresenter {
    private final Context context;
    private final AddTopicsView view;

    public TopicRepository(Context context, AddTopicsView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void fetchTopics() {
        // A service is created on each call; nothing is cached between requests.
        RetrofitService service = RetrofitClient.getClient(this.context).create(RetrofitService.class);
        String token = Prefs.getString(this.context, "token");
        Call<MyTopicResultModel> call = service.getTopic(token);
        call.enqueue(new Callback<MyTopicResultModel>() {
            @Override
            public void onFailure(Call<MyTopicResultModel> call, Throwable t) {
                // Network failure is reported as null topics with empty id lists, which the view
                // treats as nothing to show.
                TopicRepository.this.view.onTopicsLoaded(null, new ArrayList(), new ArrayList());
            }

            @Override
            public void onResponse(Call<MyTopicResultModel> call, Response<MyTopicResultModel> response) {
                if (response.isSuccessful()) {
                    // The nested result supplies the topic tree as data and, in its follow list,
                    // the parallel topic and tag id lists used as the starting selection.
                    TopicRepository.this.view.onTopicsLoaded(response.body().getBody().getResult().getData(), response.body().getBody().getResult().getFollowList().getTopicId(), response.body().getBody().getResult().getFollowList().getTagId());
                } else {
                    TopicRepository.this.view.onTopicsLoaded(null, new ArrayList(), new ArrayList());
                }
            }
        });
    }

    @Override
    public void updateMyFeed(ArrayList<Integer> topicIds, ArrayList<Integer> tagIds) {
        RetrofitService service = RetrofitClient.getClient(this.context).create(RetrofitService.class);
        String token = Prefs.getString(this.context, "token");
        // Both id lists are wrapped together in one request body with the token.
        Call<MyFeedUpdateResultModel> call = service.postUpdateMyFeed(token, new UpdateMyTopicRequestBody(topicIds, tagIds));
        call.enqueue(new Callback<MyFeedUpdateResultModel>() {
            @Override
            public void onFailure(Call<MyFeedUpdateResultModel> call, Throwable t) {
                TopicRepository.this.view.showError();
            }

            @Override
            public void onResponse(Call<MyFeedUpdateResultModel> call, Response<MyFeedUpdateResultModel> response) {
                // Success needs both an HTTP success code and a true status in the result body; a
                // successful response whose status is false still shows the error.
                if (response.isSuccessful() && response.body().getBody().getResult().isStatus()) {
                    TopicRepository.this.view.onSaveSuccess();
                } else {
                    TopicRepository.this.view.showError();
                }
            }
        });
    }

    @Override
    public void fetchMyFeedTopics() {
        RetrofitService service = RetrofitClient.getClient(this.context).create(RetrofitService.class);
        String token = Prefs.getString(this.context, "token");
        Call<MyTopicMyFeedResultModel> call = service.getTopicMyFeed(token);
        call.enqueue(new Callback<MyTopicMyFeedResultModel>() {
            @Override
            public void onFailure(Call<MyTopicMyFeedResultModel> call, Throwable t) {
                // Failure is sent as an empty list, which showTopics ignores, so the previous list
                // stays on screen.
                TopicRepository.this.view.showTopics(new ArrayList());
            }

            @Override
            public void onResponse(Call<MyTopicMyFeedResultModel> call, Response<MyTopicMyFeedResultModel> response) {
                if (response.isSuccessful()) {
                    TopicRepository.this.view.showTopics(response.body().getBody().getResult().getData());
                    // Returning here skips the empty-list fallback below.
                    return;
                }
                TopicRepository.this.view.showTopics(new ArrayList());
            }
        });
    }
}
