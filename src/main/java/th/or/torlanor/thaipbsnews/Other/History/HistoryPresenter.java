package th.or.torlanor.thaipbsnews.Other.History;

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

public class HistoryPresenter implements HistoryInterface.Presenter {

    private final Context mContext;
    private final HistoryInterface.ViewModel mViewModel;

    /**
     * Holds the context for service creation, the stored token and the version string, so it must
     * outlive pending calls.
     */
    public HistoryPresenter(Context mContext, HistoryInterface.ViewModel mViewModel) {
        this.mContext = mContext;
        this.mViewModel = mViewModel;
    }

    @Override
    public void getListHistory() {
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        Call<BookmarkListModel> modelCall = service.getHistory(mContext.getString(R.string.version_service), token);
        modelCall.enqueue(new Callback<BookmarkListModel>() {
            @Override
            public void onResponse(Call<BookmarkListModel> call, Response<BookmarkListModel> response) {
                // Success needs both a 2xx HTTP status and a header code of "200"; a 2xx reply
                // with another header code still goes to onError.
                if (response.isSuccessful()&&response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.setupHistoryList(response.body().getBody().getResult().getData());
                } else if(response.isSuccessful()){
                    mViewModel.onError(response.message());
                }else {
                    mViewModel.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<BookmarkListModel> call, Throwable t) {
                // Network or parse failures land here; the throwable's message may be null.
                mViewModel.onError(t.getMessage());
            }
        });
    }

    @Override
    public void deleteHistory(final int id) {
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        final Call<BookmarkDeleteModel> modelCall = service.deleteHistory(mContext.getString(R.string.version_service), token, id);
        modelCall.enqueue(new Callback<BookmarkDeleteModel>() {
            @Override
            public void onResponse(Call<BookmarkDeleteModel> call, Response<BookmarkDeleteModel> response) {
                if (response.isSuccessful()&&response.body().getHeader().getCode().equalsIgnoreCase("200")){
                    mViewModel.onDeleteSuccess(id);
                }else{
                    mViewModel.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<BookmarkDeleteModel> call, Throwable t) {
                mViewModel.onError(t.getMessage());
            }
        });
    }

    @Override
    public void deleteHistoryAll() {
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        // Same endpoint name as single delete but without an id, which clears the whole history.
        final Call<BookmarkDeleteModel> modelCall = service.deleteHistory(mContext.getString(R.string.version_service), token);
        modelCall.enqueue(new Callback<BookmarkDeleteModel>() {
            @Override
            public void onResponse(Call<BookmarkDeleteModel> call, Response<BookmarkDeleteModel> response) {
                // body() is null on a non-2xx reply, but the isSuccessful check runs first and
                // short-circuits before it is read.
                if (response.isSuccessful()&&response.body().getHeader().getCode().equalsIgnoreCase("200")){
                    mViewModel.onDeleteAllSuccess();
                }else{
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
