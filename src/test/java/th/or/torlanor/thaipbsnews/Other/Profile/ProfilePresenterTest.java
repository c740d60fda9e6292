/*
 * Tests ProfilePresenter directly against the stub backend. Seen records the latest callback as a
 * short event name plus its message. await polls for an event and then clears it, so each
 * presenter call is matched with its own callback in turn. setUp registers a fresh user and keeps
 * its token. The tests check that a wrong current password is refused, and that after logout the
 * token neither opens the profile nor logs out again.
 */
package th.or.torlanor.thaipbsnews.Other.Profile;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import presentation.LoginPresenterImpl;
import presentation.LoginView;
import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.Other.ResultGetProfile;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class ProfilePresenterTest {

    /** The last callback the presenter made: its name and what came with it. */
    static class Seen implements ProfileInterface.ViewModel {
        /**
         * Null means no callback has arrived since the last await.
         */
        String event;
        String message;
        ResultGetProfile.Result profile;

        private void set(String e, String m) {
            event = e;
            message = m;
        }

        /**
         * The profile is stored before the event is set, so it is in place when await returns
         * "profile".
         */
        public void onSetupProfile(ResultGetProfile.Result result) {
            profile = result;
            set("profile", null);
        }

        public void onSuccessChangePassword() {
            set("password", null);
        }

        public void onErrorChangePassword(String header, String m) {
            set("passwordError", m);
        }

        public void onSuccessChangeProfile() {
            set("saved", null);
        }

        public void onErrorChangeProfile(String header, String m) {
            set("saveError", m);
        }

        public void logoutSuccess() {
            set("logout", null);
        }

        public void logoutError() {
            set("logoutError", null);
        }

        public void onErrorGetProfile(String header, String m) {
            set("profileError", header + " " + m);
        }
    }

    private Context context;
    private final Seen seen = new Seen();
    private ProfilePresenter presenter;
    private String email;
    private String token;

    private String await() {
        Wait.until(() -> seen.event != null);
        String e = seen.event;
        // Clearing the event makes the next await wait for a new callback instead of returning
        // this one again.
        seen.event = null;
        return e;
    }

    /** A new user (the tests change it), signed in through the app's own register call. */
    @Before
    public void setUp() {
        Backend.start();
        context = RuntimeEnvironment.getApplication();
        presenter = new ProfilePresenter(context, seen);
        // nanoTime gives each run a new user on the backend.
        email = "p" + System.nanoTime() + "@example.com";
        String[] t = new String[1];
        new LoginPresenterImpl(context, new LoginView() {
            public void showError(String message) {
                t[0] = "error " + message;
            }

            public void onLoginSuccess(String e, String userId, String tk) {
                t[0] = tk;
            }
        }).register("Cara", "Moss", email, "cara1234", "1992-07-03", true);
        // Registration answers asynchronously; t[0] holds the token, or "error ..." if
        // registration failed.
        Wait.until(() -> t[0] != null);
        token = t[0];
    }

    @Test
    public void aWrongCurrentPasswordIsRefused() {
        presenter.callServiceChangePassword(token, "wrong", "new12345", "new12345", email);
        assertEquals("passwordError", await());
        assertEquals(context.getString(R.string.message_713), seen.message);
    }

    @Test
    public void afterSigningOutTheTokenNoLongerOpensTheProfile() {
        presenter.logout(token);
        assertEquals("logout", await());

        presenter.callServiceGetProfile(token);
        // The revoked token is refused, with a 401 header and message_711.
        assertEquals("profileError", await());
        assertEquals("401 " + context.getString(R.string.message_711), seen.message);

        // A second logout with the same token must now report an error.
        presenter.logout(token);
        assertEquals("logoutError", await());
    }
}
