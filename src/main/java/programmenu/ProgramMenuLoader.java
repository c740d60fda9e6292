/*
 * Fetches the program menu with Retrofit when asked, and reports it to the callback as the
 * response body or as null.
 */
package programmenu;

import android.content.Context;

import app.api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.ResultMenuProgram;
import th.or.torlanor.thaipbsnews.R;

public class ProgramMenuLoader implements ProgramMenuPresenter {
    private final Context context;
    private final ProgramMenuCallback callback;

    public ProgramMenuLoader(Context context, ProgramMenuCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void loadMenu() {
        // A new service proxy is created on each call to loadMenu.
        RetrofitService service = RetrofitClient.getClient(context).create(RetrofitService.class);
        service.getProgramMenu(context.getString(R.string.version_service)).enqueue(new Callback<ResultMenuProgram>() {
            @Override
            public void onResponse(Call<ResultMenuProgram> call, Response<ResultMenuProgram> response) {
                ResultMenuProgram menu = null;
                if (response.isSuccessful()) {
                    // The body is passed on only when the HTTP call succeeded and the header code
                    // equals "200", ignoring case. Any other status or code reports null.
                    if (response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                        menu = response.body();
                    }
                }
                callback.onProgramMenuLoaded(menu);
            }

            @Override
            public void onFailure(Call<ResultMenuProgram> call, Throwable t) {
                // A network failure is also reported as null, so the caller handles a single
                // failure case.
                callback.onProgramMenuLoaded(null);
            }
        });
    }
}
