/*
 * Fetches a news gallery's detail by numeric id: loadGallery creates the Retrofit service, chooses
 * the call by whether a login token is stored, and enqueues it. The GalleryView given at
 * construction receives the outcome asynchronously, after loadGallery has returned.
 */
package presenter;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetGalleryDetail;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

/**
 * Fetches a gallery by id and always answers once through showGalleryDetail, with null on failure.
 */
public class GalleryPresenter {
    private final Context mContext;
    private final GalleryView mViewModel;

    public GalleryPresenter(Context context, GalleryView viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }

    /**
     * Each call issues a new request; calling twice leaves two requests in flight, and their
     * answers reach the view in the order the responses arrive.
     */
    public void loadGallery(int id) {
        RetrofitService service = RetrofitClient
                .getRetrofit(mContext)
                .create(RetrofitService.class);

        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        Call<ResultGetGalleryDetail> call;

        // An empty token sends only the id and the service version string; otherwise the token is
        // passed as a third argument.
        if (token.length() == 0) {
            call = service.getNewsGalleryContent(id, mContext.getString(R.string.version_service));
        } else {
            call = service.getNewsGalleryContent(id, mContext.getString(R.string.version_service), token);
        }

        call.enqueue(new Callback<ResultGetGalleryDetail>() {
            @Override
            public void onResponse(Call<ResultGetGalleryDetail> call, Response<ResultGetGalleryDetail> response) {
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.showGalleryDetail(response.body());
                } else {
                    mViewModel.showGalleryDetail(null);
                }
            }

            // Reached when no HTTP answer arrived, such as on a network error; the cause is
            // dropped and the view gets the same null as for a rejected reply.
            @Override
            public void onFailure(Call<ResultGetGalleryDetail> call, Throwable throwable) {
                mViewModel.showGalleryDetail(null);
            }
        });
    }
}
