/*
 * Sends bookmark requests to the server through Retrofit and reports each outcome to a
 * BookmarkCallback. Each public method builds a RetrofitService from RetrofitClient, reads the
 * stored "token" preference, sends it together with the version_service string resource, and
 * enqueues the call. The call runs asynchronously, so the method returns before any callback
 * fires. A response counts as success only when the HTTP status is 2xx and the header code in the
 * body equals "200", ignoring case. Every other response, and every transport failure, is sent to
 * onError.
 */
package app.bookmark;

import android.content.Context;

import app.api.RetrofitClient;
import util.Prefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.BookmarkDeleteModel;
import th.or.torlanor.thaipbsnews.Model.BookmarkListModel;
import th.or.torlanor.thaipbsnews.R;

public class BookmarkApi {

    /**
     * Receives every outcome. Each request ends in exactly one of its methods: onLoaded, onDeleted
     * or onAllDeleted on success, or onError otherwise.
     */
    private final BookmarkCallback callback;
    /**
     * Used for three things: building the Retrofit client, reading the "token" preference and
     * resolving the version_service string. It stays referenced while a call is pending.
     */
    private final Context context;

    public BookmarkApi(Context context, BookmarkCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadBookmarks() {
        RetrofitService postService = RetrofitClient
                .getClient(context)
                .create(RetrofitService.class);

        // The token is read again on every request, so a token changed in preferences takes effect
        // on the next call without rebuilding this object.
        String token = Prefs.getString(context, "token");

        Call<BookmarkListModel> call = postService.getBookmarks(
                context.getString(R.string.version_service),
                token
        );

        call.enqueue(new Callback<BookmarkListModel>() {
            @Override
            public void onResponse(Call<BookmarkListModel> call, Response<BookmarkListModel> response) {
                // isSuccessful() is tested first, and && short-circuits, so the body's header is
                // read only for 2xx responses.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    // Hands the nested data list from body, result, data straight to the callback,
                    // grouped as BookmarkListModel.DataDate entries.
                    callback.onLoaded(response.body().getBody().getResult().getData());
                } else {
                    // For a 2xx response whose header code is not "200", this still reports the
                    // HTTP reason phrase, not the header code from the body.
                    callback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<BookmarkListModel> call, Throwable t) {
                // onFailure covers a request that never produced an HTTP response.
                // Throwable.getMessage() can be null, so onError may receive null.
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Uses the same getDeleteBookmark endpoint as deleteAllBookmarks, but with the newsId argument
     * added.
     */
    public void deleteBookmark(int newsId) {
        RetrofitService postService = RetrofitClient.getClient(context).create(RetrofitService.class);

        String token = Prefs.getString(context, "token");

        Call<BookmarkDeleteModel> call = postService.getDeleteBookmark(
                context.getString(R.string.version_service),
                token,
                newsId
        );

        call.enqueue(new Callback<BookmarkDeleteModel>() {
            @Override
            public void onResponse(Call<BookmarkDeleteModel> call, Response<BookmarkDeleteModel> response) {
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    // Reports the id that was passed in, captured by this anonymous class, not an
                    // id read from the response.
                    callback.onDeleted(newsId);
                } else {
                    callback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<BookmarkDeleteModel> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Calls the getDeleteBookmark overload that takes no id.
     */
    public void deleteAllBookmarks() {
        RetrofitService postService = RetrofitClient.getClient(context).create(RetrofitService.class);

        String token = Prefs.getString(context, "token");

        Call<BookmarkDeleteModel> call = postService.getDeleteBookmark(
                context.getString(R.string.version_service),
                token
        );

        call.enqueue(new Callback<BookmarkDeleteModel>() {
            @Override
            public void onResponse(Call<BookmarkDeleteModel> call, Response<BookmarkDeleteModel> response) {
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    // Success carries no data, so the callback gets no arguments.
                    callback.onAllDeleted();
                } else {
                    callback.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<BookmarkDeleteModel> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }
}
