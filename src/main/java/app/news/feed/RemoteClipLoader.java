/*
 * Fetches one page of clips over Retrofit and reports it to a ClipView. loadClips picks one of
 * four getNewsClip overloads depending on whether a token is stored and whether lastId is set. It
 * then enqueues the call and reports through onClipsLoaded, passing null for failures.
 */
package app.news.feed;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetClip;
import th.or.torlanor.thaipbsnews.R;

import app.api.RetrofitClient;
import util.Prefs;

public class RemoteClipLoader implements ClipLoader {
    private final Context context;
    private final ClipView callback;

    public RemoteClipLoader(Context context, ClipView callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void loadClips(String lastId, String oldestTime) {
        // A new service is created on every call, and the token and version string are read fresh
        // each time. A token saved after construction is therefore used on the next load.
        RetrofitService service = RetrofitClient.getRetrofit(context)
                .create(RetrofitService.class);

        String versionCode = context.getString(R.string.version_service);
        String token = Prefs.getString(context, "token");

        // Four request shapes: an empty token omits the token argument, and an empty lastId
        // requests the first page without oldestTime.
        Call<ResultGetClip> call = token.length() == 0
                ? (lastId.length() > 0
                ? service.getNewsClip(lastId, oldestTime, versionCode)
                : service.getNewsClip(versionCode))
                : (lastId.length() > 0
                ? service.getNewsClip(lastId, oldestTime, versionCode, token)
                : service.getNewsClip(versionCode, token));

        call.enqueue(new Callback<ResultGetClip>() {
            @Override
            public void onResponse(Call<ResultGetClip> call, Response<ResultGetClip> response) {
                // Success needs both an HTTP 2xx status and a header code equal to "200", ignoring
                // case. Anything else reaches the view as null. lastId is also read inside this
                // callback, so it must be non-null here as well as in the branch above.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    // isFirstLoad is true only when lastId is empty, so the view can replace
                    // rather than append.
                    callback.onClipsLoaded(response.body(), lastId.length() == 0);
                } else {
                    callback.onClipsLoaded(null, lastId.length() == 0);
                }
            }

            @Override
            public void onFailure(Call<ResultGetClip> call, Throwable t) {
                // Network or conversion failures also end as null and carry the same first-load
                // flag.
                callback.onClipsLoaded(null, lastId.length() == 0);
            }
        });
    }
}
