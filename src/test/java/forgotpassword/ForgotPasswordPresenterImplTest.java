/*
 * Robolectric test of the reset-password presenter against the stub backend. It checks that a
 * registered e-mail gets a sent answer and that an unknown one gets the backend's error message.
 */
package forgotpassword;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Backend;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordPresenterImplTest {

    /**
     * Starts the backend, sends one reset request and waits until either callback fires. It
     * returns "sent" or "error: " plus the message; the one-element array lets the anonymous view
     * write the result.
     */
    private String send(String email) {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        String[] seen = new String[1];
        new ForgotPasswordPresenterImpl(context, new ForgotPasswordView() {
            @Override
            public void onEmailSent() {
                seen[0] = "sent";
            }

            @Override
            public void showError(String message) {
                seen[0] = "error: " + message;
            }
        }).sendResetEmail(email);
        Wait.until(() -> seen[0] != null);
        return seen[0];
    }

    @Test
    public void aResetMailGoesToAKnownEmailOnly() {
        assertEquals("sent", send("ben@example.com"));
        // The expected text is the message passed to showError for an address with no account.
        assertEquals("error: No account is registered with this e-mail", send("nobody@example.com"));
    }
}
