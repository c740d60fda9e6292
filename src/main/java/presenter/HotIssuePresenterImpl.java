package presenter;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.News.ResultHotIssueDetail;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

/**
 * Loads a hot issue's content and unwraps the body down to its result before handing it to the
 * view; a failed load goes to the view's onError.
 */
public class HotIssuePresenterImpl implements HotIssuePresenter {
    private final Context mContext;
    private final HotIssueView mViewModel;

    public HotIssuePresenterImpl(Context context, HotIssueView viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }

    @Override
    public void loadHotIssue(long issueId, int lastRelatedId) {
        // A client and service are built per call, as in the other presenters.
        RetrofitService service = RetrofitClient
                .getRetrofit(mContext)
                .create(RetrofitService.class);

        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        Call<ResultHotIssueDetail> call;

        // A lastRelatedId of -1 is sent as an empty string
        if (token.length() == 0) {
            // The fixed 10 goes to every request, with or without a token, so both branches stay
            // in step.
            call = service.getHotIssueDetail(issueId, lastRelatedId == -1 ? "" : String.valueOf(lastRelatedId), 10, mContext.getString(R.string.version_service));
        } else {
            // Example: lastRelatedId 57 goes as "57", -1 as "", and any other negative value such
            // as -2 as "-2".
            call = service.getHotIssueDetail(issueId, lastRelatedId == -1 ? "" : String.valueOf(lastRelatedId), 10, mContext.getString(R.string.version_service), token);
        }

        call.enqueue(new Callback<ResultHotIssueDetail>() {
            @Override
            public void onResponse(Call<ResultHotIssueDetail> call, Response<ResultHotIssueDetail> response) {
                // Unlike onFailure, both error paths here carry a message from getErrorMessage
                // rather than from a throwable.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    // Both the body and its result are taken as present once the header code is
                    // "200".
                    mViewModel.showHotIssue(response.body().getBody().getResult());
                } else {
                    // code() is the real HTTP status, so a 2xx reply whose header code was not
                    // "200" arrives with a 2xx code.
                    mViewModel.onError(response.code(), RetrofitClient.getErrorMessage(mContext, response.body(), response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ResultHotIssueDetail> call, Throwable throwable) {
                // No answer came: the view gets -1 and the failure's message.
                mViewModel.onError(-1, throwable.getMessage());
            }
        });
    }
}
