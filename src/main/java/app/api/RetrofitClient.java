/*
 * Builds the Retrofit instances the app uses for its API and turns failed responses into
 * user-facing messages. createRetrofit resets the static clientBuilder with 120-second timeouts
 * and body logging, then builds a Retrofit on the api_url string resource with a Gson converter
 * and the separate client from createClient. That client has 60-second timeouts, BASIC logging and
 * the platform default hostname verifier. getRetrofit and getClient both delegate to
 * createRetrofit, so every call to any of them builds a new client and Retrofit.
 */
package app.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import th.or.torlanor.thaipbsnews.Model.BaseModel;
import th.or.torlanor.thaipbsnews.R;

public class RetrofitClient {

    private static OkHttpClient.Builder clientBuilder;

    /**
     * Returns the parsed body's errMsg when a body exists. Otherwise it reads the raw error body
     * as BaseModel JSON, maps codes 711, 712, 713 and 721 to localized strings, and falls back to
     * the server's errMsg. It returns null when both arguments are null or when parsing fails.
     */
    public static String getErrorMessage(Context context, BaseModel body, ResponseBody errorBody) {
        if (body != null) {
            return body.getHeader().getErrMsg();
        } else if (errorBody != null) {
            Gson gson = new Gson();
            try {
                // string() reads and closes the OkHttp body, so this errorBody cannot be read a
                // second time. An empty body makes Gson return null, and the next line then throws
                // into the catch below.
                BaseModel resultModel = gson.fromJson(errorBody.string(), new TypeToken<BaseModel>() {}.getType());
                if (resultModel.getHeader().getCode().equals("711")) {
                    return context.getString(R.string.message_711);
                } else if (resultModel.getHeader().getCode().equals("712")) {
                    return context.getString(R.string.message_712);
                } else if (resultModel.getHeader().getCode().equals("713")) {
                    return context.getString(R.string.message_713);
                } else if (resultModel.getHeader().getCode().equals("721")) {
                    return context.getString(R.string.message_721);
                } else {
                    return resultModel.getHeader().getErrMsg();
                }
            } catch (Exception e) {
                // I/O errors, malformed JSON and a null model, header or code all end here, so the
                // caller gets null rather than an exception.
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public static Retrofit createRetrofit(Context context) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS);

        clientBuilder.addInterceptor(logging);

        // Retrofit requires the base URL to end in "/", so the api_url resource must keep its
        // trailing slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_url))
                .addConverterFactory(GsonConverterFactory.create())
                .client(createClient())
                .build();

        return retrofit;
    }

    /** The name some callers use for {@link #createRetrofit(Context)}. */
    public static Retrofit getRetrofit(Context context) {
        return createRetrofit(context);
    }

    /** The name some callers use for {@link #createRetrofit(Context)}. */
    public static Retrofit getClient(Context context) {
        return createRetrofit(context);
    }

    /**
     * Each call builds a new OkHttpClient. Any exception during building is rethrown unchecked, so
     * callers need no try block.
     */
    public static OkHttpClient createClient() {
        try {
            // Only the request and status lines are logged: headers (the token) and bodies
            // (passwords, profile data) stay out of the device log.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

            return new OkHttpClient().newBuilder()
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                    .addInterceptor(logging)
                    .build();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
