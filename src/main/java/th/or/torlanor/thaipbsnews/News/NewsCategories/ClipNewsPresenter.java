/*
 * Fetches news clips with Retrofit and passes the result to a ClipNewsInterface view, along with
 * whether it was a first page. An empty ids string selects the first-page call, which sends
 * neither id nor time; otherwise ids and oldestTime page after that clip. A non-empty stored token
 * picks the token-carrying form of either call, giving four cases. The body reaches the view only
 * on an HTTP success with header code "200"; everything else, failures included, delivers null.
 */
package th.or.torlanor.thaipbsnews.News.NewsCategories;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetClip;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class ClipNewsPresenter implements ClipNewsInterface.Presenter {

    private final ClipNewsInterface.ViewModel mViewModel;
    private final Context mContext;

    public ClipNewsPresenter(Context context, ClipNewsInterface.ViewModel viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }

    @Override
    public void callServiceGetNewsClip(final String ids, String oldestTime) {
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        String versionService = mContext.getString(R.string.version_service);
        String token = UtilSharedPreference.getStringSharedPreference(mContext, "token");
        Call<ResultGetClip> call;
        if (token.length() == 0) {
            if (ids.length() > 0) {
                call = service.getNewsClip(ids, oldestTime, versionService);
            } else {
                call = service.getNewsClip(versionService);
            }
        } else {
            if (ids.length() > 0) {
                call = service.getNewsClip(ids, oldestTime, versionService, token);
            } else {
                call = service.getNewsClip(versionService, token);
            }
        }

        call.enqueue(new Callback<ResultGetClip>() {
            @Override
            public void onResponse(Call<ResultGetClip> call, Response<ResultGetClip> response) {
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    // The flag comes from ids, not from the response: ids "" gives true and "88"
                    // gives false.
                    mViewModel.setupNews(response.body(), ids.length() == 0);
                } else {
                    mViewModel.setupNews(null, ids.length() == 0);
                }
            }

            @Override
            public void onFailure(Call<ResultGetClip> call, Throwable t) {
                // A network failure keeps the same first-page flag, so the view can tell a failed
                // first load from a failed next page.
                mViewModel.setupNews(null, ids.length() == 0);
            }
        });
    }
}
