package myfeed;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import testing.Backend;
import util.Prefs;

/** Signs a user of stubs/backend/data/users.json in on the running backend and keeps the token in Prefs. */
public final class SignIn {
    private SignIn() {
    }

    public static String as(String email, String password) {
        Backend.start();
        Object backend = System.getProperties().get("testing.backend.instance");
        String token;
        try {
            // The backend may come from another sandbox's class loader, so it is called reflectively.
            token = (String) backend.getClass().getMethod("login", String.class, String.class).invoke(backend, email, password);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Context context = RuntimeEnvironment.getApplication();
        Prefs.putString(context, "token", token);
        Prefs.putString(context, "username", email);
        return token;
    }
}
