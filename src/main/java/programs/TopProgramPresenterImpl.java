/*
 * Fetches the top-programs page and its follow-on tail pages over Retrofit and reports each
 * outcome to a TopProgramView. Both methods build a fresh Retrofit service per call, choose the
 * request overload by whether the stored token is empty, and enqueue the call. loadTopPrograms
 * passes the whole response to showTopPrograms, while loadMorePrograms unwraps the body's result
 * list for showMorePrograms. In both, any failure reaches the view as null, so the view gets one
 * callback per request.
 */
package programs;

import android.content.Context;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.api.RetrofitClient;
import util.Prefs;
import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultTopProgramNext;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultTopProgramPage;
import th.or.torlanor.thaipbsnews.R;

public class TopProgramPresenterImpl implements TopProgramPresenter {
    private final TopProgramView view;
    private final Context context;


    public TopProgramPresenterImpl(Context context, TopProgramView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Requests the tail page after the cursor formed by lastId and lastTime.
     */
    @Override
    public void loadMorePrograms(String lastId, String lastTime) {
        Retrofit retrofit = RetrofitClient.createRetrofit(context);
        RetrofitService service = retrofit.create(RetrofitService.class);
        String token = Prefs.getString(context, "token");
        Call<ResultTopProgramNext> call;
        // An empty token picks the overload without a token argument.
        if (token.length() == 0) {
            call = service.getTopProgramPageLoadMore(lastId, 5, lastTime, context.getString(R.string.version_service));
        } else {
            call = service.getTopProgramPageLoadMore(lastId, 5, lastTime, context.getString(R.string.version_service), token);
        }
        call.enqueue(new Callback<ResultTopProgramNext>() {
            @Override
            public void onResponse(Call<ResultTopProgramNext> call, Response<ResultTopProgramNext> response) {
                // Null is reported when the HTTP status is not 2xx, when the header code is not
                // "200" ignoring case, or when the body or its result is missing; otherwise the
                // result list is passed on.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    if (response.body().getBody() != null){
                        if (response.body().getBody().getResult() != null){
                            view.showMorePrograms(response.body().getBody().getResult());
                        }else{
                            view.showMorePrograms(null);
                        }
                    }else{
                        view.showMorePrograms(null);
                    }
                } else {
                    view.showMorePrograms(null);
                }
            }

            @Override
            public void onFailure(Call<ResultTopProgramNext> call, Throwable t) {
                view.showMorePrograms(null);
            }
        });
    }

    @Override
    public void loadTopPrograms() {
        Retrofit retrofit = RetrofitClient.createRetrofit(context);
        RetrofitService service = retrofit.create(RetrofitService.class);
        String token = Prefs.getString(context, "token");
        Call<ResultTopProgramPage> call;
        if (token.length() == 0) {
            call = service.getTopProgramPage(2, 5, 7, 0, context.getString(R.string.version_service));
        } else {
            call = service.getTopProgramPage(2, 5, 7, 0, context.getString(R.string.version_service), token);
        }
        call.enqueue(new Callback<ResultTopProgramPage>() {
            @Override
            public void onResponse(Call<ResultTopProgramPage> call, Response<ResultTopProgramPage> response) {
                // The whole response is handed on; the view checks the body and result itself.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    view.showTopPrograms(response.body());
                } else {
                    view.showTopPrograms(null);
                }
            }

            @Override
            public void onFailure(Call<ResultTopProgramPage> call, Throwable t) {
                view.showTopPrograms(null);
            }
        });
    }
}
