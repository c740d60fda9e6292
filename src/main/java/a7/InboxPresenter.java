/*
 * Connects the inbox view to three authenticated API calls: loading the inbox, deleting entries
 * and marking one entry read. Each method builds a service from RetrofitClient, reads the stored
 * "token" preference and sends it with the request, then enqueues the request so the result
 * arrives later through a callback. Every callback ends in exactly one call on the view, which is
 * the only state the presenter keeps apart from the context. The calls are independent, so several
 * can be in flight at once and their results may come back in any order.
 */
package a7;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.Notification.DeleteInboxBody;
import th.or.torlanor.thaipbsnews.Model.Notification.DeleteInboxResultModel;
import th.or.torlanor.thaipbsnews.Model.Notification.GetInboxModel;
import th.or.torlanor.thaipbsnews.Model.Notification.ReadInboxBody;
import th.or.torlanor.thaipbsnews.Model.Notification.ReadInboxResultModel;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

/**
 * this presenter for business logic for get another class api get notification & call delete inbox
 **/
public class InboxPresenter implements InboxView.Presenter {

    /**
     * The view receives every result; it is held for the presenter's whole lifetime and is called
     * from inside the Retrofit callbacks.
     */
    private final InboxView mViewModel;
    private final Context mContext;

    public InboxPresenter(Context context, InboxView viewModel) {
        this.mContext = context;
        this.mViewModel = viewModel;
    }

    @Override
    public void loadInbox() {

        // A new service is created on each call and the token is read again each time, so a token
        // saved after this presenter was built is still sent.
        RetrofitService retrofitService = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class); //Get Api Service
        retrofitService.getInbox(UtilSharedPreference.getStringSharedPreference(mContext, "token")).enqueue(new Callback<GetInboxModel>() {
            @Override
            public void onResponse(Call<GetInboxModel> call, Response<GetInboxModel> response) {
                // A successful response with an empty body or result is passed to the view as null.
                if (response.isSuccessful() && response.body() != null && response.body().getBody() != null && response.body().getBody().getResult() != null)
                    mViewModel.showInbox(response.body().getBody().getResult().getData());
                else
                    mViewModel.showInbox(null);
            }

            @Override
            public void onFailure(Call<GetInboxModel> call, Throwable t) {
                mViewModel.showInbox(null);
            }
        });
    }

    @Override
    public void deleteInbox(final int typeDelete, boolean isAll, final int notificationInboxId) {

        RetrofitService retrofitService = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        // The server gets only isAll and the id; typeDelete is never sent and is only handed back
        // to the view so it knows which list the result belongs to.
        DeleteInboxBody body = new DeleteInboxBody(isAll, notificationInboxId);
        retrofitService.postDeleteInbox(UtilSharedPreference.getStringSharedPreference(mContext, "token"), body).enqueue(new Callback<DeleteInboxResultModel>() {
            @Override
            public void onResponse(Call<DeleteInboxResultModel> call, Response<DeleteInboxResultModel> response) {
                // Deletion counts as done only when the HTTP call succeeds and the result's delete
                // status is true; a missing body or result, or a false status, reports false with
                // the same id.
                if (response.isSuccessful() && response.body() != null && response.body().getBody() !=null && response.body().getBody().getResult() != null && response.body().getBody().getResult().isDelStatus())
                    mViewModel.onDeleteResult(typeDelete, true, notificationInboxId);
                else
                    mViewModel.onDeleteResult(typeDelete, false, notificationInboxId);
            }

            @Override
            public void onFailure(Call<DeleteInboxResultModel> call, Throwable t) {
                // A network failure here reaches the view through showInbox(null), not
                // through onDeleteResult.
                mViewModel.showInbox(null);
            }
        });
    }

    /**
     * Marks one notification as read. The result always comes back through onReadResult, with
     * false on failure, so the view can match it by id.
     */
    @Override
    public void markAsRead(final int listType, final int notificationInboxId) {

        RetrofitService retrofitService = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        // listType is not sent; like typeDelete, it is only echoed back to the view together with
        // the id.
        ReadInboxBody body = new ReadInboxBody(notificationInboxId);
        retrofitService.postReadInbox(UtilSharedPreference.getStringSharedPreference(mContext, "token"), body).enqueue(new Callback<ReadInboxResultModel>() {
            @Override
            public void onResponse(Call<ReadInboxResultModel> call, Response<ReadInboxResultModel> response) {
                // As with delete, success needs every level of the body to be present and a true
                // read status.
                if (response.isSuccessful() && response.body() != null && response.body().getBody() !=null && response.body().getBody().getResult() != null && response.body().getBody().getResult().isReadStatus())
                    mViewModel.onReadResult(listType, true, notificationInboxId);
                else
                    mViewModel.onReadResult(listType, false, notificationInboxId);
            }

            @Override
            public void onFailure(Call<ReadInboxResultModel> call, Throwable t) {
                mViewModel.onReadResult(listType, false, notificationInboxId);
            }
        });
    }
}
