/*
 * Requests the gallery list over Retrofit and hands the result to a GalleryView. loadGallery
 * chooses between the getNewsGallery call with the token and the one without it, enqueues the
 * request, and reports through onGalleryLoaded, passing null for failures.
 */
package app.news.feed;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetGallery;
import th.or.torlanor.thaipbsnews.R;

import app.api.RetrofitClient;
import util.Prefs;

public class RemoteGalleryLoader implements GalleryLoader {
    private final Context context;
    private final GalleryView view;

    public RemoteGalleryLoader(Context context, GalleryView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadGallery(int category) {
        RetrofitService service = RetrofitClient.getRetrofit(context)
                .create(RetrofitService.class);

        String token = Prefs.getString(context, "token");

        // The two calls differ only in the trailing token argument, which is sent when the stored
        // token is non-empty. The token and version string are read again on every call.
        Call<ResultGetGallery> call = (token.length() == 0
                ? service.getNewsGallery(" ", context.getString(R.string.version_service))
                : service.getNewsGallery(" ", context.getString(R.string.version_service), token));

        call.enqueue(new Callback<ResultGetGallery>() {
            @Override
            public void onFailure(Call<ResultGetGallery> call, Throwable t) {
                // A network or conversion failure reaches the view as null, the same as a rejected
                // response.
                view.onGalleryLoaded(null);
            }

            @Override
            public void onResponse(Call<ResultGetGallery> call, Response<ResultGetGallery> response) {
                // The response counts as success only for an HTTP 2xx status whose header code is
                // "200", compared ignoring case. Otherwise the view gets null and shows its empty
                // text.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    view.onGalleryLoaded(response.body());
                } else {
                    view.onGalleryLoaded(null);
                }
            }
        });
    }
}
