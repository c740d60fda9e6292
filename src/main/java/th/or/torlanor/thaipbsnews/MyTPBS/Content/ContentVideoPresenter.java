/*
 * Fetches one video's detail and its related videos and hands them to the view through
 * setupVideoPlaylist. The request carries the saved login token when one is stored and leaves it
 * out otherwise. The view gets exactly one callback per request, and any failure reaches it as a
 * null detail.
 */
package th.or.torlanor.thaipbsnews.MyTPBS.Content;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.Tbps.ResultVideoContent;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class ContentVideoPresenter implements  ContentVideoInterface.Presenter {
    private final Context mContext;
    private final ContentVideoInterface.ViewModel mViewModel;

    public ContentVideoPresenter(Context context, ContentVideoInterface.ViewModel viewModel) {
        this.mContext = context;
        this.mViewModel = viewModel;
    }

    @Override
    public void callServicePlayList(int categoryId, int videoId) {
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        Call<ResultVideoContent> call;
        // ***** Get Content video ******
        if (token.length() == 0) {
            call = service.getHomeVideoCagetory(categoryId, videoId, mContext.getString(R.string.version_service));
        } else {
            call = service.getHomeVideoCagetory(categoryId, videoId, mContext.getString(R.string.version_service), token);
        }
        call.enqueue(new Callback<ResultVideoContent>() {
            @Override
            public void onResponse(Call<ResultVideoContent> call, Response<ResultVideoContent> response) {
                //Set full item a List for PlayList
                if (response.isSuccessful() && response.body().getBody().getResult() != null && response.body().getBody().getResult().getDetailVideo() != null) {
                    if (response.body().getBody().getResult().getRelateVideo() != null) {
                        mViewModel.setupVideoPlaylist(response.body().getBody().getResult().getDetailVideo(), response.body().getBody().getResult().getRelateVideo());
                    } else {
                        mViewModel.setupVideoPlaylist(response.body().getBody().getResult().getDetailVideo(), null);
                    }
                } else {
                    // This branch covers an unsuccessful status as well as a missing result or
                    // detail, so the view has to treat a null detail as an error.
                    mViewModel.setupVideoPlaylist(null, null);
                }
            }

            @Override
            public void onFailure(Call<ResultVideoContent> call, Throwable t) {
                mViewModel.setupVideoPlaylist(null, null);
            }
        });

    }
}
