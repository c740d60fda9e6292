package testing;

import android.content.Context;

import java.util.function.BinaryOperator;

import util.Prefs;

/**
 * Signs a user of stubs/backend/data/users.json in as LoginActivity leaves it: the backend's token
 * under "token", the e-mail under "username" and the id under "userID".
 */
public final class SignIn {
    private SignIn() {
    }

    @SuppressWarnings("unchecked")
    public static void as(Context context, String email, String password, String userId) {
        Backend.start();
        String token = ((BinaryOperator<String>) System.getProperties().get("testing.backend.login")).apply(email, password);
        Prefs.putString(context, "token", token);
        Prefs.putString(context, "username", email);
        Prefs.putString(context, "userID", userId);
    }
}
