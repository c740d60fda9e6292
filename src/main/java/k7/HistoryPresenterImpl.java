/*
 * Sends the history screen's three requests through Retrofit and passes each result to the
 * HistoryView given at construction. Every method builds a new RetrofitService, reads the saved
 * "token" preference and sends it with the version_service string resource. It then enqueues the
 * call, so the result arrives later in a callback. The presenter keeps no state beyond the context
 * and the view, so the methods may be called in any order, and replies can arrive in a different
 * order than they were sent.
 */
package k7;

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

public class HistoryPresenterImpl implements HistoryPresenter {

    private final Context mContext;
    /**
     * Receives every outcome: a loaded list, a deleted id, a cleared list, or an error message
     * taken from the HTTP response or from the thrown failure.
     */
    private final HistoryView mViewModel;

    public HistoryPresenterImpl(Context mContext, HistoryView mViewModel) {
        this.mContext = mContext;
        this.mViewModel = mViewModel;
    }

    @Override
    public void loadBookmarks() {
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        Call<BookmarkListModel> modelCall = service.getHistory(mContext.getString(R.string.version_service), token);
        modelCall.enqueue(new Callback<BookmarkListModel>() {
            @Override
            public void onResponse(Call<BookmarkListModel> call, Response<BookmarkListModel> response) {
                // Success needs both a 2xx HTTP status and a header code of "200"; a 2xx reply
                // with another header code still goes to showError.
                if (response.isSuccessful()&&response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    // The list sits three levels down in the reply, body then result then data,
                    // and is handed to the view as is.
                    mViewModel.onBookmarksLoaded(response.body().getBody().getResult().getData());
                } else if(response.isSuccessful()){
                    mViewModel.showError(response.message());
                }else {
                    mViewModel.showError(response.message());
                }
            }

            @Override
            public void onFailure(Call<BookmarkListModel> call, Throwable t) {
                // Network errors and failures to build the request or convert the reply land here,
                // and the throwable's message is shown instead of an HTTP message.
                mViewModel.showError(t.getMessage());
            }
        });
    }

    @Override
    public void deleteBookmark(final int id) {
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        // The callback keeps the id and passes it back to onBookmarkDeleted, so the view learns
        // which entry the server removed.
        final Call<BookmarkDeleteModel> modelCall = service.deleteHistory(mContext.getString(R.string.version_service), token, id);
        modelCall.enqueue(new Callback<BookmarkDeleteModel>() {
            @Override
            public void onResponse(Call<BookmarkDeleteModel> call, Response<BookmarkDeleteModel> response) {
                if (response.isSuccessful()&&response.body().getHeader().getCode().equalsIgnoreCase("200")){
                    mViewModel.onBookmarkDeleted(id);
                }else{
                    mViewModel.showError(response.message());
                }
            }

            @Override
            public void onFailure(Call<BookmarkDeleteModel> call, Throwable t) {
                mViewModel.showError(t.getMessage());
            }
        });
    }

    @Override
    public void clearAllBookmarks() {
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        // Calls the deleteHistory overload without an id; on success the view is told to clear the
        // whole list.
        final Call<BookmarkDeleteModel> modelCall = service.deleteHistory(mContext.getString(R.string.version_service), token);
        modelCall.enqueue(new Callback<BookmarkDeleteModel>() {
            @Override
            public void onResponse(Call<BookmarkDeleteModel> call, Response<BookmarkDeleteModel> response) {
                // Same success rule as loadBookmarks: a 2xx status and a header code of "200",
                // compared ignoring case.
                if (response.isSuccessful()&&response.body().getHeader().getCode().equalsIgnoreCase("200")){
                    mViewModel.onBookmarksCleared();
                }else{
                    mViewModel.showError(response.message());
                }
            }

            @Override
            public void onFailure(Call<BookmarkDeleteModel> call, Throwable t) {
                mViewModel.showError(t.getMessage());
            }
        });
    }

}
