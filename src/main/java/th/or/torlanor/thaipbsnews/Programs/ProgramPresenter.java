/*
 * Fetches the program menu through Retrofit and reports it to the view. The request runs
 * asynchronously through enqueue, and each outcome leads to one setupMenuProgram call: the parsed
 * body when the call succeeds and the body's header code is "200", and null otherwise.
 */
package th.or.torlanor.thaipbsnews.Programs;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Model.ResultMenuProgram;
import th.or.torlanor.thaipbsnews.R;

public class ProgramPresenter implements ProgramInterface.Presenter {

    private final ProgramInterface.ViewModel mViewModel;
    private final Context mContext;

    public ProgramPresenter(Context context, ProgramInterface.ViewModel viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }

    @Override
    public void callServiceGetProgramMenu() {
        Retrofit retrofit = RetrofitClient.getRetrofit(mContext);
        RetrofitService newsService = retrofit.create(RetrofitService.class);
        // The service version comes from string resources and is passed as the request's argument.
        Call<ResultMenuProgram> call = newsService.getProgramMenu(mContext.getString(R.string.version_service));
        call.enqueue(new Callback<ResultMenuProgram>() {
            @Override
            public void onResponse(Call<ResultMenuProgram> call, Response<ResultMenuProgram> response) {
                // Both the HTTP status and the header code inside the body must pass. For example,
                // HTTP 200 with a header code of "500" still reports null.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    mViewModel.setupMenuProgram(response.body());
                } else {
                    mViewModel.setupMenuProgram(null);
                }
            }

            @Override
            public void onFailure(Call<ResultMenuProgram> call, Throwable t) {
                // Network errors and failures to convert the response also arrive here as null, so
                // the view handles a single empty case.
                mViewModel.setupMenuProgram(null);
            }
        });
    }
}
