/*
 * Fetches the FAQ data through Retrofit and passes it to a FaqView. loadFaq builds a service from
 * RetrofitClient and sends the request asynchronously. The view gets one onFaqLoaded call per
 * request, with the result on success or with null on a failed call or rejected reply.
 */
package i7;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.FAQ.ResultFAQ;

public class FaqPresenterImpl implements FaqPresenter {

    private final Context mContext;
    private final FaqView mViewModel;

    public FaqPresenterImpl(Context context, FaqView viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }


    @Override
    public void loadFaq() {
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        // The request takes no arguments. enqueue returns at once, and one of the two callbacks
        // runs later.
        service.getFAQ().enqueue(new Callback<ResultFAQ>() {
            @Override
            public void onResponse(Call<ResultFAQ> call, Response<ResultFAQ> response) {
                // An HTTP 2xx status alone is not enough: the header code must also equal "200",
                // ignoring case, or the view gets null.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.onFaqLoaded(response.body().getBody().getResult());
                } else {
                    mViewModel.onFaqLoaded(null);
                }
            }

            @Override
            public void onFailure(Call<ResultFAQ> call, Throwable t) {
                mViewModel.onFaqLoaded(null);
            }
        });
    }
}
