/*
 * Fetches and deletes the user's bookmarks through Retrofit and reports each outcome to the view
 * contract. Every method builds a service, reads the "token" preference and the version_service
 * string, and enqueues the call asynchronously, so results arrive later in the callbacks. A result
 * counts as success only when the HTTP call succeeds and the body's header code equals "200",
 * ignoring case. Other responses report the HTTP status message, and transport failures report the
 * exception message.
 */
package th.or.torlanor.thaipbsnews.Other.Bookmark;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.BookmarkDeleteModel;
import th.or.torlanor.thaipbsnews.Model.BookmarkListModel;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class BookmarkPresenter implements BookmarkInterface.Presenter {

    private final Context mContext;
    private final BookmarkInterface.ViewModel mViewModel;

    public BookmarkPresenter(Context context, BookmarkInterface.ViewModel viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }

    @Override
    public void getListBookmark() {
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        // Read on each request, so a token saved later is used by the next call.
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        Call<BookmarkListModel> call = service.getBookmarks(mContext.getString(R.string.version_service),token);
        call.enqueue(new Callback<BookmarkListModel>() {
            @Override
            public void onResponse(Call<BookmarkListModel> call, Response<BookmarkListModel> response) {
                if (response.isSuccessful()) {
                    // An HTTP success alone is not enough: the header code inside the body must
                    // also be "200".
                    if (response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                        mViewModel.setupBookmarkList(response.body().getBody().getResult().getData());
                    } else {
                        // Sends the HTTP reason phrase, not the header code; a 200 response whose
                        // header code is "401" reports the HTTP message, such as "OK".
                        mViewModel.onError(response.message());
                    }
                } else {
                    mViewModel.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<BookmarkListModel> call, Throwable t) {
                // The exception message may be null.
                mViewModel.onError(t.getMessage());
            }
        });
    }

    @Override
    public void deleteBookmark(int id) {
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        // The same endpoint as deleteBookmarkAll, with the bookmark id as an extra argument.
        Call<BookmarkDeleteModel> call = service.getDeleteBookmark(mContext.getString(R.string.version_service),token,id);
        call.enqueue(new Callback<BookmarkDeleteModel>() {
            @Override
            public void onResponse(Call<BookmarkDeleteModel> call, Response<BookmarkDeleteModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                        // Echoes the requested id so the view can remove the matching entry.
                        mViewModel.onDeleteSuccess(id);
                    } else {
                        mViewModel.onError(response.message());
                    }
                } else {
                    mViewModel.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<BookmarkDeleteModel> call, Throwable t) {
                mViewModel.onError(t.getMessage());
            }
        });
    }

    /**
     * Not part of the Presenter contract, so callers need the concrete type; it uses the
     * getDeleteBookmark overload that takes no id.
     */
    public void deleteBookmarkAll() {
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        Call<BookmarkDeleteModel> call = service.getDeleteBookmark(mContext.getString(R.string.version_service),token);
        call.enqueue(new Callback<BookmarkDeleteModel>() {
            @Override
            public void onResponse(Call<BookmarkDeleteModel> call, Response<BookmarkDeleteModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                        // Success reports onDeleteAllSuccess with no id, unlike the single delete.
                        mViewModel.onDeleteAllSuccess();
                    } else {
                        mViewModel.onError(response.message());
                    }
                } else {
                    mViewModel.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<BookmarkDeleteModel> call, Throwable t) {
                mViewModel.onError(t.getMessage());
            }
        });
    }
}
