/*
 * Fetches top program data for a TopProgramInterface.ViewModel: the initial page and the following
 * pages of its tail list. Both methods read the stored token, choose the request overload with or
 * without it, and enqueue the call asynchronously. Results go back through setupListPrograms or
 * addMoreProgramList, with null standing for any failed request. No paging state is kept here; the
 * caller supplies the cursor for each load-more.
 */
package th.or.torlanor.thaipbsnews.Programs.ProgramCategories.TopPrograms;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultTopProgramNext;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultTopProgramPage;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class TopProgramPresenter implements TopProgramInterface.Presenter {

    private final Context mContext;
    private final TopProgramInterface.ViewModel mViewModel;


    public TopProgramPresenter(Context mContext, TopProgramInterface.ViewModel mViewModel) {
        this.mContext = mContext;
        this.mViewModel = mViewModel;
    }

    @Override
    public void callServiceTopPrograms() {
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        Call<ResultTopProgramPage> responseCall;
        // The fixed numeric arguments are passed as is, and an empty token selects the overload
        // without the token argument.
        if (token.length() == 0)
            responseCall = service.getTopProgramPage(2, 5, 7,0,mContext.getString(R.string.version_service));
        else
            responseCall = service.getTopProgramPage(2, 5, 7,0,mContext.getString(R.string.version_service),token);

        responseCall.enqueue(new Callback<ResultTopProgramPage>() {
            @Override
            public void onResponse(Call<ResultTopProgramPage> call, Response<ResultTopProgramPage> response) {
                // The page is delivered only on HTTP success with header code "200" ignoring case;
                // every other outcome gives the view null.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.setupListPrograms(response.body());
                } else {
                    mViewModel.setupListPrograms(null);
                }
            }

            @Override
            public void onFailure(Call<ResultTopProgramPage> call, Throwable t) {
                mViewModel.setupListPrograms(null);
            }
        });
    }


    @Override
    public void callServiceTopProgramsLoadMore(String last_id,String oldest_time) {
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        Call<ResultTopProgramNext> responseCall;
        // Requests five more items after the cursor formed by last_id and oldest_time.
        if (token.length() == 0)
            responseCall = service.getTopProgramPageLoadMore(last_id, 5,oldest_time, mContext.getString(R.string.version_service));
        else
            responseCall = service.getTopProgramPageLoadMore(last_id, 5,oldest_time, mContext.getString(R.string.version_service), token);

        responseCall.enqueue(new Callback<ResultTopProgramNext>() {
            @Override
            public void onResponse(Call<ResultTopProgramNext> call, Response<ResultTopProgramNext> response) {
                // This check is stricter than the first page's: the body and its result must also
                // be non-null, so the view gets a non-null list only when the server supplied one.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200") &&
                        response.body().getBody() != null && response.body().getBody().getResult() != null) {
                        mViewModel.addMoreProgramList(response.body().getBody().getResult());
                } else {
                    // A null here tells the view to stop paging.
                    mViewModel.addMoreProgramList(null);
                }
            }

            @Override
            public void onFailure(Call<ResultTopProgramNext> call, Throwable t) {
                // Network and conversion failures are reported the same way as a bad response.
                mViewModel.addMoreProgramList(null);
            }
        });
    }
}
