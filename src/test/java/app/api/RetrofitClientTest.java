/*
 * Sends real verifyToken calls to the test backend and checks which text
 * RetrofitClient.getErrorMessage picks from the answer: a mapped app string or the backend's own
 * message.
 */
package app.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.BaseModel;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    /**
     * Builds the client from the context, sends user "1" with the given token, and passes both the
     * body and the error body to getErrorMessage. A transport failure is returned as "failure: "
     * with the throwable, so the assertion shows it instead of hanging.
     */
    private String errorMessageOfVerify(Context context, String token) {
        AtomicReference<String> message = new AtomicReference<>();
        RetrofitClient.createRetrofit(context).create(RetrofitService.class).verifyToken("1", token).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                message.set(RetrofitClient.getErrorMessage(context, response.body(), response.errorBody()));
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                message.set("failure: " + t);
            }
        });
        // enqueue returns at once, so the helper waits until either callback has stored a value.
        Wait.until(() -> message.get() != null);
        return message.get();
    }

    @Test
    public void errorMessageOfAFailedCallComesFromTheBackendsAnswer() {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        // 711 (an unknown token) is mapped to the app's own text ...
        assertEquals(context.getString(R.string.message_711), errorMessageOfVerify(context, "no-such-token"));
        // ... 701 (no token sent) is not: the backend's errMsg is shown.
        assertEquals("No token was sent; please sign in", errorMessageOfVerify(context, ""));
    }
}
