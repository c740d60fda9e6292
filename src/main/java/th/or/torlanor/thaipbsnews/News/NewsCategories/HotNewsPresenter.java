/*
 * Builds Retrofit calls for the top-news feed, its load-more tail and a weather-only view of the
 * top-news reply, and hands each outcome to the view model. Each of the three methods creates a
 * fresh service from RetrofitClient, reads the stored "token" preference, and picks the overload
 * that carries the token only when it is non-empty. Calls run asynchronously through enqueue, so
 * results arrive later through the view model's setup methods. Each setup method receives data
 * when the HTTP status is successful and the header code equals "200" ignoring case, and null on
 * any other reply or on transport failure, so the view model must treat null as an error.
 */
package th.or.torlanor.thaipbsnews.News.NewsCategories;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.News.ResultNewsTopNews;
import th.or.torlanor.thaipbsnews.Model.News.ResultTopNewsTail;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class HotNewsPresenter implements HotNewsInterface.Presenter {
    /**
     * Used to build the Retrofit client, read the token preference and resolve the service version
     * string on every call.
     */
    private final Context mContext;
    /**
     * Receives every result, including null for failures, from the asynchronous callbacks.
     */
    private final HotNewsInterface.ViewModel mViewModel;
    public HotNewsPresenter(Context context, HotNewsInterface.ViewModel viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }
    @Override
    public void callServiceGetNewsTopNews(double lat,double lon) {
        RetrofitService webservice =  RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        Call<ResultNewsTopNews> call;
        String token = UtilSharedPreference.getStringSharedPreference(mContext,"token");
        if(token.length() == 0){
            // Coordinates are sent as text with five decimal places; for 13.7563 and 100.5018,
            // "%.5f" gives "13.75630" and "100.50180" where the default locale uses a dot.
            call =webservice.getTopNews(String.format("%.5f",lat),String.format("%.5f",lon),mContext.getString(R.string.version_service));
        }else{
            call =webservice.getTopNews(String.format("%.5f",lat),String.format("%.5f",lon),mContext.getString(R.string.version_service),token);
        }
        call.enqueue(new Callback<ResultNewsTopNews>() {
            @Override
            public void onResponse(Call<ResultNewsTopNews> call, Response<ResultNewsTopNews> response) {
                // A non-200 header code is treated like an HTTP error, so the view model only ever
                // sees a reply whose header reports success.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.setupResult(response.body());
                }else{
                    mViewModel.setupResult(null);
                }
            }

            @Override
            public void onFailure(Call<ResultNewsTopNews> call, Throwable t) {
                mViewModel.setupResult(null);

            }
        });
    }
    @Override
    public void callServiceGetLoadMore(String last_id, String oldest_time) {
        RetrofitService webservice =  RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        Call<ResultTopNewsTail> call;
        String token = UtilSharedPreference.getStringSharedPreference(mContext,"token");
        if(token.length() == 0){
            // last_id and oldest_time are passed through unchanged as the paging cursor for the
            // tail request.
            call =webservice.getTopNewsTail(last_id,oldest_time,mContext.getString(R.string.version_service));
        }else{
            call =webservice.getTopNewsTail(last_id,oldest_time,mContext.getString(R.string.version_service),token);
        }
        call.enqueue(new Callback<ResultTopNewsTail>() {
            @Override
            public void onResponse(Call<ResultTopNewsTail> call, Response<ResultTopNewsTail> response) {
                // Same success rule as the first page: the HTTP status must be successful and the
                // header code must be "200" ignoring case.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.setupResultTail(response.body());
                }else{
                    mViewModel.setupResultTail(null);
                }
            }

            @Override
            public void onFailure(Call<ResultTopNewsTail> call, Throwable t) {
                mViewModel.setupResultTail(null);

            }
        });
    }

    /**
     * Sends the same request as callServiceGetNewsTopNews but forwards only the weather part of
     * the result.
     */
    @Override
    public void callServiceGetNewsTopNewsOnlyWeather(double lat, double lon) {
        RetrofitService webservice =  RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        Call<ResultNewsTopNews> call;
        String token = UtilSharedPreference.getStringSharedPreference(mContext,"token");
        if(token.length() == 0){
            call =webservice.getTopNews(String.format("%.5f",lat),String.format("%.5f",lon),mContext.getString(R.string.version_service));
        }else{
            call =webservice.getTopNews(String.format("%.5f",lat),String.format("%.5f",lon),mContext.getString(R.string.version_service),token);
        }
        call.enqueue(new Callback<ResultNewsTopNews>() {
            @Override
            public void onResponse(Call<ResultNewsTopNews> call, Response<ResultNewsTopNews> response) {
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    // The weather is reached through body and result, so the view model gets only
                    // that object on success and null otherwise.
                    mViewModel.setupResultOnlyWeather(response.body().getBody().getResult().getWeather());
                }else{
                    mViewModel.setupResultOnlyWeather(null);
                }
            }

            @Override
            public void onFailure(Call<ResultNewsTopNews> call, Throwable t) {
                mViewModel.setupResultOnlyWeather(null);

            }
        });

    }
}
