/*
 * Exercises LoginPresenterImpl's register, login and Facebook sign-in against the stub backend
 * through a recording LoginView. Each call answers asynchronously, and Seen.await polls until
 * either callback has fired. E-mails and Facebook ids include System.nanoTime, so each run makes
 * new accounts on a backend that is started once per JVM and keeps its data between tests.
 */
package presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterImplTest {

    /** What the presenter reported. */
    static class Seen implements LoginView {
        String error;
        String[] success;

        @Override
        public void showError(String message) {
            // String.valueOf turns a null message into "null", so even a null error ends the wait.
            error = String.valueOf(message);
        }

        @Override
        public void onLoginSuccess(String email, String userId, String token) {
            // The values are stored in callback order: e-mail at 0, user id at 1, token at 2.
            success = new String[]{email, userId, token};
        }

        Seen await() {
            // The wait ends on whichever callback fires first, success or error.
            Wait.until(() -> error != null || success != null);
            return this;
        }
    }

    private Context context;

    @Before
    public void setUp() {
        Backend.start();
        context = RuntimeEnvironment.getApplication();
    }

    private Seen login(String email, String password) {
        Seen seen = new Seen();
        new LoginPresenterImpl(context, seen).login(email, password);
        return seen.await();
    }

    @Test
    public void aRegisteredUserCanSignInAndTheEmailCannotBeRegisteredTwice() {
        String email = "reg" + System.nanoTime() + "@example.com";
        Seen registered = new Seen();
        new LoginPresenterImpl(context, registered).register("Cara", "Moss", email, "cara1234", "1992-07-03", true);
        registered.await();
        assertEquals(email, registered.success[0]);
        // Signing in with the new credentials must give back the user id that registration
        // returned.
        assertEquals(registered.success[1], login(email, "cara1234").success[1]);

        Seen again = new Seen();
        new LoginPresenterImpl(context, again).register("Cara", "Moss", email, "other", "1992-07-03", false);
        // A second registration with the same e-mail must fail with the message_712 text.
        assertEquals(context.getString(R.string.message_712), again.await().error);
    }

    @Test
    public void facebookSignInMakesOneAccountPerFacebookId() {
        String id = "fb" + System.nanoTime();
        Seen first = new Seen();
        new LoginPresenterImpl(context, first).loginWithFacebook(id, "Dan", "Roe", id + "@example.com", "https://img.example/dan.png");
        first.await();
        // The Facebook id stands where the e-mail goes.
        assertEquals(id, first.success[0]);

        Seen second = new Seen();
        // The second sign-in passes no e-mail or picture; the same Facebook id must map to the
        // same user id, while each sign-in gets a new token.
        new LoginPresenterImpl(context, second).loginWithFacebook(id, "Dan", "Roe", null, null);
        assertEquals(first.success[1], second.await().success[1]);
        assertNotEquals(first.success[2], second.success[2]);
    }
}
