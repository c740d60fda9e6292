/*
 * Requests a program's video page from the service and reports the result to a ProgramView.
 * fetchProgram builds a service from the shared Retrofit client. It picks the token-bearing or the
 * anonymous call depending on the stored token, then enqueues the call. On a complete response the
 * callback passes showProgram the video info, the history, and either the related videos or the
 * sub clips. On an incomplete response or a failure it passes three nulls instead.
 */
package w7;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.ResultProgramVideoPage;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class ProgramPresenter {


    private final Context mContext;
    /**
     * Receives every outcome of fetchProgram, including the all-null result.
     */
    private final ProgramView mViewModel;

    public ProgramPresenter(Context context, ProgramView viewModel){
        mContext = context;
        mViewModel = viewModel;
    }

    /**
     * categoryId and requestType go to the service as the video_type and request_type
     * headers, unchecked.
     */
    public void fetchProgram(long id, int categoryId, int requestType) {
        Retrofit retrofit = RetrofitClient.getRetrofit(mContext);
        RetrofitService retrofitService = retrofit.create(RetrofitService.class);


        // An empty stored token selects the anonymous call below.
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        // The service version string comes from resources and is sent with both call variants.
        String version = mContext.getString(R.string.version_service);
        Call<ResultProgramVideoPage> call;

        // Logged-in users send their token along with the request
        if(token.length() > 0){
            call = retrofitService.getProgramVideoPage(token, version, id, categoryId, requestType);
        }else {
            call = retrofitService.getProgramVideoPage(version, id, categoryId, requestType);
        }

        call.enqueue(new Callback<ResultProgramVideoPage>() {
            @Override
            public void onResponse(Call<ResultProgramVideoPage> call, Response<ResultProgramVideoPage> response) {
                // A successful response with no body is treated as incomplete.
                if(response.isSuccessful() && response.body() != null && response.body().getBody() != null &&  response.body().getBody().getResult() != null && response.body().getBody().getResult().getVideoInfo() != null && response.body().getBody().getResult().getVideoHistory() != null){

                    // Fall back to sub clips when there are no related videos
                    if(response.body().getBody().getResult().getVideoRelate() != null){
                        // Related videos take priority. Sub clips are used only when the related
                        // list is null, and they are passed on unchecked, so they may also be
                        // null.
                        mViewModel.showProgram(response.body().getBody().getResult().getVideoInfo(), response.body().getBody().getResult().getVideoHistory(), response.body().getBody().getResult().getVideoRelate());
                    }else {
                        mViewModel.showProgram(response.body().getBody().getResult().getVideoInfo(), response.body().getBody().getResult().getVideoHistory(), response.body().getBody().getResult().getVideoSubClip());
                    }
                }else {

                    // A non-2xx status or any missing level of the body ends here, so the view
                    // gets the same three nulls as on a network failure.
                    mViewModel.showProgram(null, null, null);
                }

            }

            @Override
            public void onFailure(Call<ResultProgramVideoPage> call, Throwable t) {
                // Network and conversion failures produce the all-null call too, so the view
                // cannot tell them apart from an incomplete response.
                mViewModel.showProgram(null, null, null);

            }
        });
    }
}
