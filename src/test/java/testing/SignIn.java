package testing;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import th.or.torlanor.thaipbsnews.R;
import util.Prefs;

/**
 * Signs a user of stubs/backend/data/users.json in through the backend's auth/login and stores the
 * login as LoginActivity leaves it: the token under "token", the e-mail under "username" and the
 * id under "userID". Returns the token.
 */
public final class SignIn {
    private SignIn() {
    }

    public static String as(Context context, String email, String password) {
        Backend.start();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(context.getString(R.string.api_url) + "auth/login").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8"))
                        .getBytes(StandardCharsets.UTF_8));
            }
            // A non-2xx answer makes getInputStream throw, which surfaces as UncheckedIOException.
            // The login sits under body.result.
            JsonObject result = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("body").getAsJsonObject("result");
            String token = result.get("token").getAsString();
            Prefs.putString(context, "token", token);
            Prefs.putString(context, "username", email);
            // user_id is stored as a string, whether the JSON holds it as a number or as text.
            Prefs.putString(context, "userID", result.get("user_id").getAsString());
            return token;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
