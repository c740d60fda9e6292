/*
 * Requests the home video content for a page and last page, then passes the featured video and its
 * related list to a callback. The stored token is sent only when it is not empty. Every response
 * branch and the failure path each call the callback once, using nulls for missing data.
 */
package videohome;

import android.content.Context;

import java.util.ArrayList;

import app.api.RetrofitClient;

import util.Prefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.Tbps.ResultVideoContent;
import th.or.torlanor.thaipbsnews.Model.Tbps.VideoHomeObject;
import th.or.torlanor.thaipbsnews.R;

public class VideoHomeLoader {
    private final Context context;
    private final VideoHomeCallback callback;

    public VideoHomeLoader(Context context, VideoHomeCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadHomeVideos(int page, int lastPage) {
        RetrofitService service = RetrofitClient.getClient(context).create(RetrofitService.class);
        Call<ResultVideoContent> call;

        // An empty stored token selects the overload that sends no token.
        String token = Prefs.getString(context, "token");
        if (token.length() == 0) {
            call = service.getHomeVideoCagetory(page,lastPage,context.getString(R.string.version_service));
        } else {
            call = service.getHomeVideoCagetory(page, lastPage, context.getString(R.string.version_service), token);
        }

        call.enqueue(new Callback<ResultVideoContent>() {
            @Override
            public void onResponse(Call<ResultVideoContent> call, Response<ResultVideoContent> response) {
                ArrayList<VideoHomeObject> videoArray;
                VideoHomeObject videoObj = null;
                // A failed HTTP status falls to the last branch while videoObj is still null, so
                // it reports (null, null).
                if (response.isSuccessful()) {
                    // Both the result and its detail video must be present; otherwise the callback
                    // gets (null, null) even if related videos exist.
                    if (response.body().getBody().getResult() != null && response.body().getBody().getResult().getDetailVideo() != null) {
                        videoObj = response.body().getBody().getResult().getDetailVideo();
                        videoArray = response.body().getBody().getResult().getRelateVideo();
                        // A missing related list still delivers the featured video, with null as
                        // the second argument.
                        if (videoArray != null) {
                            callback.onVideoHomeLoaded(videoObj, videoArray);
                        } else
                            callback.onVideoHomeLoaded(videoObj, null);
                    } else
                        callback.onVideoHomeLoaded(null, null);
                } else
                    callback.onVideoHomeLoaded(videoObj, null);
            }

            @Override
            public void onFailure(Call<ResultVideoContent> call, Throwable t) {
                // Network or parsing failures report (null, null), the same as an empty result.
                callback.onVideoHomeLoaded(null, null);
            }
        });
    }
}
