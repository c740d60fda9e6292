/*
 * Sends search requests through Retrofit and hands each outcome to the view. A usable body goes on
 * as a result, and anything else is reported as null. The keyword is passed back unchanged so the
 * view can ignore responses for an older search.
 */
package th.or.torlanor.thaipbsnews.Search;

import android.content.Context;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.Search.ResultSearch;
import th.or.torlanor.thaipbsnews.R;

public class SearchPresenter implements SearchInterface.Presenter {

    private final Context mContext;
    private final SearchInterface.ViewModel mViewModel;

    public SearchPresenter(Context context, SearchInterface.ViewModel viewModel) {

        this.mContext = context;
        this.mViewModel = viewModel;
    }

    @Override
    public void callServiceSearch(String type,final String keyword, int page,String last_id_news,String last_id_programs,String last_datetime_program,String last_datetime_news) {


        Log.d("Test","type "+ type + "\nkeyword "+ keyword + "\nlast_id_news " + last_id_news + " last_id_programs"+ last_id_programs+"\nlast_datetime_program " + last_datetime_program + " last_datetime_news"+ last_datetime_news);
        // Asks for 10 items per request, with the service version taken from string resources. The
        // four cursors are passed through in the same order they were received.
        RetrofitClient.getRetrofit(mContext).create(RetrofitService.class).getSearch(type, keyword, page, 10, mContext.getString(R.string.version_service),last_id_news,last_id_programs,last_datetime_program,last_datetime_news).enqueue(new Callback<ResultSearch>() {
            @Override
            public void onResponse(Call<ResultSearch> call, Response<ResultSearch> response) {

                // A non-2xx response, or a header code other than "200", is reported to the view
                // as a null result.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {

                    mViewModel.setupResult(response.body().getBody().getResult(),keyword);
                } else {
                    mViewModel.setupResult(null,keyword);
                }
            }

            @Override
            public void onFailure(Call<ResultSearch> call, Throwable t) {
                // A network or parsing failure is reported the same way as a server error, with a
                // null result.
                mViewModel.setupResult(null,keyword);
            }
        });
    }
}
