/*
 * Turns each NewsRepository request into an asynchronous Retrofit call and reports the outcome to
 * the NewsView2 given at construction. Each fetch builds the service, reads the saved token, and
 * uses the endpoint variant without a token when that token is empty. A response counts only when
 * HTTP succeeds and the header code equals "200", ignoring case; anything else, and any network
 * failure, reaches the view as null. Weather comes from the same top-news endpoint, and only its
 * weather part is kept.
 */
package app.news.feed;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.api.RetrofitClient;
import util.Prefs;
import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.News.ResultNewsTopNews;
import th.or.torlanor.thaipbsnews.Model.News.ResultTopNewsTail;
import th.or.torlanor.thaipbsnews.R;

public class NewsRepositoryImpl implements NewsRepository {
    private final Context context;
    /**
     * Receives every result; the repository keeps no other state between calls.
     */
    private final NewsView2 view;

    public NewsRepositoryImpl(Context context, NewsView2 view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void fetchTopNews(double lat, double lng) {
        RetrofitService apiService = RetrofitClient.getClient(context).create(RetrofitService.class);
        String token = Prefs.getString(context, "token");
        // Coordinates are sent as text with five decimals, so 100.5722851 goes out as "100.57229".
        Call<ResultNewsTopNews> call = token.length() == 0
                ? apiService.getTopNews(String.format("%.5f", lat), String.format("%.5f", lng), context.getString(R.string.version_service))
                : apiService.getTopNews(String.format("%.5f", lat), String.format("%.5f", lng), context.getString(R.string.version_service), token);

        // Retrofit on Android delivers these callbacks on the main thread, so the view can update
        // widgets directly.
        call.enqueue(new Callback<ResultNewsTopNews>() {
            @Override
            public void onResponse(Call<ResultNewsTopNews> call, Response<ResultNewsTopNews> response) {
                ResultNewsTopNews result = response.isSuccessful() &&
                        response.body().getHeader().getCode().equalsIgnoreCase("200")
                        ? response.body() : null;

                view.onTopNewsLoaded(result);
            }

            @Override
            public void onFailure(Call<ResultNewsTopNews> call, Throwable t) {
                view.onTopNewsLoaded(null);
            }
        });
    }

    @Override
    public void fetchTopNewsTail(String refID, String refTime) {
        RetrofitService apiService = RetrofitClient.getClient(context).create(RetrofitService.class);
        String token = Prefs.getString(context, "token");
        // Same token rule as fetchTopNews; refID and refTime are the cursor from the previous
        // page.
        Call<ResultTopNewsTail> call = token.length() == 0 ?
                apiService.getTopNewsTail(refID, refTime, context.getString(R.string.version_service)) :
                apiService.getTopNewsTail(refID, refTime, context.getString(R.string.version_service), token);

        call.enqueue(new Callback<ResultTopNewsTail>() {
            @Override
            public void onResponse(Call<ResultTopNewsTail> call, Response<ResultTopNewsTail> response) {
                ResultTopNewsTail result = response.isSuccessful() &&
                        response.body().getHeader().getCode().equalsIgnoreCase("200")
                        ? response.body() : null;

                view.onTailNewsLoaded(result);
            }

            @Override
            public void onFailure(Call<ResultTopNewsTail> call, Throwable t) {
                view.onTailNewsLoaded(null);
            }
        });
    }

    @Override
    public void fetchWeather(double lat, double lng) {
        RetrofitService apiService = RetrofitClient.getClient(context).create(RetrofitService.class);
        String token = Prefs.getString(context, "token");
        Call<ResultNewsTopNews> call = token.length() == 0
                ? apiService.getTopNews(String.format("%.5f", lat), String.format("%.5f", lng), context.getString(R.string.version_service))
                : apiService.getTopNews(String.format("%.5f", lat), String.format("%.5f", lng), context.getString(R.string.version_service), token);

        call.enqueue(new Callback<ResultNewsTopNews>() {
            @Override
            public void onResponse(Call<ResultNewsTopNews> call, Response<ResultNewsTopNews> response) {
                // Only the weather part of the top-news result is kept, and the news lists are
                // discarded.
                ResultNewsTopNews.Weather weather = response.isSuccessful() &&
                        response.body().getHeader().getCode().equalsIgnoreCase("200")
                        ? response.body().getBody().getResult().getWeather() : null;

                view.onWeatherLoaded(weather);
            }

            @Override
            public void onFailure(Call<ResultNewsTopNews> call, Throwable t) {
                view.onWeatherLoaded(null);
            }
        });
    }
}
