/*
 * Sends one asynchronous search request through Retrofit and reports every outcome to a
 * SearchResultListener. It passes the keyword back with each outcome so the receiver can tell
 * which search a reply belongs to. The listener gets the result only when the HTTP call succeeds
 * and the header code is "200". Any other response, and any transport failure, gives it null
 * instead.
 */
package app.search;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.Search.ResultSearch;
import th.or.torlanor.thaipbsnews.R;

public class RetrofitSearchLoader implements SearchLoader {
    private final Context context;
    private final SearchResultListener resultListener;

    public RetrofitSearchLoader(Context context, SearchResultListener resultListener) {
        this.context = context;
        this.resultListener = resultListener;
    }

    @Override
    public void search(String type, final String keyword, int page, String lastIdNews, String lastIdProgram, String last_datetime_program, String last_datetime_news) {
        Log.d("Test", "type " + type + "\nkeyword " + keyword + "\nlast_id_news " + lastIdNews + " last_id_programs" + lastIdProgram + "\nlast_datetime_program " + last_datetime_program + " last_datetime_news" + last_datetime_news);
        RetrofitService retrofitService = RetrofitClient.getRetrofit(context).create(RetrofitService.class);
        // The page size is fixed at 10 and the service version comes from a string resource, while
        // the cursor arguments are forwarded unchanged.
        Call<ResultSearch> call = retrofitService.getSearch(type, keyword, page, 10, context.getString(R.string.version_service), lastIdNews, lastIdProgram, last_datetime_program, last_datetime_news);

        // enqueue returns at once, so search never blocks and the outcome arrives later in the
        // callback.
        call.enqueue(new Callback<ResultSearch>() {
            @Override
            public void onResponse(@NonNull Call<ResultSearch> call, @NonNull Response<ResultSearch> response) {
                // The header code is a string compared ignoring case, so an HTTP 200 that carries
                // any other header code is still reported as null.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    resultListener.onSearchResult(response.body().getBody().getResult(), keyword);
                } else {
                    resultListener.onSearchResult(null, keyword);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultSearch> call, @NonNull Throwable t) {
                // Network errors and failures to convert the response body end here, and the
                // listener cannot tell them apart from a rejected response.
                resultListener.onSearchResult(null, keyword);
            }
        });
    }
}
