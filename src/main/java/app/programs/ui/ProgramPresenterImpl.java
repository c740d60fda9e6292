/*
 * Requests four kinds of program listings from the backend and hands each result to a ProgramView
 * callback. Each load method builds a RetrofitService, reads the stored "token" preference, picks
 * the request overload with or without that token, and enqueues the call asynchronously with a
 * count of 5 and the version string from resources. The view receives the parsed body when the
 * HTTP response succeeds and its header code equals "200" ignoring case, and null otherwise. The
 * presenter keeps no paging state, so callers pass page, lastId, categoryId or the id list on
 * every call.
 */
package app.programs.ui;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultProgramLoadMore;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultProgramPage;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class ProgramPresenterImpl implements ProgramPresenter {

    /**
     * Used to build the Retrofit client, read the stored token and resolve the version string
     * resource.
     */
    private final Context mContext;
    /**
     * Receives every result, including the null that marks a failed load.
     */
    private final ProgramView mViewModel;


    public ProgramPresenterImpl(Context mContext, ProgramView mViewModel) {
        this.mContext = mContext;
        this.mViewModel = mViewModel;
    }

    @Override
    public void loadProgramPage(int page, long lastId, int categoryId) {
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        Call<ResultProgramPage> responseCall;
        // token.length() needs a non-null string; an empty token selects the overload that sends
        // no token, and any other value is passed as an extra argument.
        if (token.length() == 0)
            responseCall = service.getProgramPage(page,categoryId,5,lastId,mContext.getString(R.string.version_service));
        else
            responseCall = service.getProgramPage(page,categoryId,5,lastId,mContext.getString(R.string.version_service),token);

        responseCall.enqueue(new Callback<ResultProgramPage>() {
            @Override
            public void onResponse(Call<ResultProgramPage> call, Response<ResultProgramPage> response) {
                // Both checks must pass: an HTTP success with a header code other than "200" is
                // still treated as a failure.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.onProgramPageLoaded(response.body());
                } else {
                    // The same null covers HTTP errors and non-200 header codes, so the view
                    // cannot tell them apart.
                    mViewModel.onProgramPageLoaded(null);
                }
            }

            @Override
            public void onFailure(Call<ResultProgramPage> call, Throwable t) {
                // Network errors and response conversion errors also end up as null.
                mViewModel.onProgramPageLoaded(null);
            }
        });

    }

    @Override
    public void loadLastClips(int page, long lastId, int categoryId) {
        // Same request pattern as the first page, but fetches more clips after lastId within the
        // category.
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        Call<ResultProgramLoadMore> responseCall;
        // Same token rule as the first page: an empty token means no token argument.
        if (token.length() == 0)
            responseCall = service.getProgramClipLoadmore(page,categoryId,5,lastId,mContext.getString(R.string.version_service));
        else
            responseCall = service.getProgramClipLoadmore(page,categoryId,5,lastId,mContext.getString(R.string.version_service),token);

        responseCall.enqueue(new Callback<ResultProgramLoadMore>() {
            @Override
            public void onResponse(Call<ResultProgramLoadMore> call, Response<ResultProgramLoadMore> response) {
                // Success rule matches the first page: HTTP success plus header code "200".
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.onLastClipLoaded(response.body());
                } else {
                    mViewModel.onLastClipLoaded(null);
                }
            }

            @Override
            public void onFailure(Call<ResultProgramLoadMore> call, Throwable t) {
                mViewModel.onLastClipLoaded(null);
            }
        });
    }

    @Override
    public void loadOldPrograms(int page, long lastId, int categoryId) {
        // Loads further recent programs after lastId, five at a time.
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        Call<ResultProgramLoadMore> responseCall;
        // Empty token again picks the overload without the token argument.
        if (token.length() == 0)
            responseCall = service.getProgramRecentLoadmore(page,categoryId,5,lastId,mContext.getString(R.string.version_service));
        else
            responseCall = service.getProgramRecentLoadmore(page, categoryId, 5, lastId, mContext.getString(R.string.version_service), token);

        responseCall.enqueue(new Callback<ResultProgramLoadMore>() {
            @Override
            public void onResponse(Call<ResultProgramLoadMore> call, Response<ResultProgramLoadMore> response) {
                // Only a successful response with header code "200" delivers a body.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.onOldProgramsLoaded(response.body());

                } else {
                    mViewModel.onOldProgramsLoaded(null);

                }
            }

            @Override
            public void onFailure(Call<ResultProgramLoadMore> call, Throwable t) {
                mViewModel.onOldProgramsLoaded(null);
            }
        });
    }

    @Override
    public void loadRecommendPrograms(int categoryId, String loadmoreIds) {
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        Call<ResultProgramLoadMore> responseCall;
        if (token.length() == 0)
            responseCall = service.getProgramRecommendLoadmore(categoryId, loadmoreIds, 5, mContext.getString(R.string.version_service));
        else
            responseCall = service.getProgramRecommendLoadmore(categoryId, loadmoreIds, 5, mContext.getString(R.string.version_service), token);

        responseCall.enqueue(new Callback<ResultProgramLoadMore>() {
            @Override
            public void onResponse(Call<ResultProgramLoadMore> call, Response<ResultProgramLoadMore> response) {
                // Success or null, the view gets exactly one onRecommendLoaded call per completed
                // request.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.onRecommendLoaded(response.body());
                } else {
                    mViewModel.onRecommendLoaded(null);
                }
            }

            @Override
            public void onFailure(Call<ResultProgramLoadMore> call, Throwable t) {
                mViewModel.onRecommendLoaded(null);
            }
        });
    }


}
