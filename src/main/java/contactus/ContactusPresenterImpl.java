/*
 * Fetches the contact-us data through Retrofit and passes it to a ContactusView. loadContactus
 * builds a service from RetrofitClient and sends the request asynchronously. The view gets one
 * showContactus call per request, with the result on success or with null on any failure.
 */
package contactus;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.Other.ResultContactus;
import th.or.torlanor.thaipbsnews.R;

public class ContactusPresenterImpl implements ContactusPresenter {

    private final Context mContext;
    private final ContactusView mViewModel;

    public ContactusPresenterImpl(Context context, ContactusView viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }


    @Override
    public void loadContactus() {
        RetrofitService service = RetrofitClient.getRetrofit(mContext).create(RetrofitService.class);
        // The version string from resources is the request argument. enqueue returns at once, and
        // the callback runs later when the reply or error arrives.
        service.getContactus(mContext.getString(R.string.version_service)).enqueue(new Callback<ResultContactus>() {
            @Override
            public void onResponse(Call<ResultContactus> call, Response<ResultContactus> response) {
                // Both checks must pass: an HTTP 2xx status and a header code equal to "200",
                // ignoring case. An HTTP 200 reply that carries any other header code goes to the
                // null branch.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.showContactus(response.body().getBody().getResult());
                } else {
                    mViewModel.showContactus(null);
                }
            }

            @Override
            public void onFailure(Call<ResultContactus> call, Throwable t) {
                mViewModel.showContactus(null);
            }
        });
    }
}
