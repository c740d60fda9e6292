package th.or.torlanor.thaipbsnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Login.LoginActivity;
import th.or.torlanor.thaipbsnews.NewFeature.NewFeatureActivity;
import util.Prefs;

/** The start of a signed-in user who has seen the tutorial, opened from a push notification. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Opens the splash from a push intent and checks it hands the push to Main and finishes.
     */
    private static Intent start(Context app) {
        String data = "{\"type\":\"news\",\"id\":101}";
        Intent push = new Intent(app, SplashScreen.class).putExtra("type", "news").putExtra("dataNotification", data);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, push).setup().get();
        // Main-looper time runs two seconds before the next start is awaited, so delays posted
        // within that run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Wait.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("news", next.getStringExtra("type"));
        // The notification JSON reaches Main unchanged.
        assertEquals(data, next.getStringExtra("dataNotification"));
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void theStoredLoginIsVerifiedThePushTokenSentAndTheNotificationHandedToMain() {
        Host.start();
        Context app = RuntimeEnvironment.getApplication();
        SignIn.as(app, "anna@example.com", "anna1234");
        // Marks the tutorial as seen, so the splash goes on to Main.
        Prefs.putBoolean(app, "tutorial7", true);

        // The first start uses the login SignIn stored.
        Intent main = start(app);
        // A verified login goes on without the failed-check action.
        assertEquals(-1, main.getIntExtra("action", -1));
        // The push token is kept once the backend has taken it.
        Wait.until(() -> !Prefs.getString(app, "firebasetoken").isEmpty());

        // A token the backend does not know: main is told the check failed.
        Prefs.putString(app, "token", "expired");
        assertEquals(LoginActivity.FORMSPLASHSCREEN, start(app).getIntExtra("action", -1));
    }

    @Test
    public void aStoredLoginBeforeTheTutorialLeavesTheSplashForIt() {
        Host.start();
        Context app = RuntimeEnvironment.getApplication();
        // A valid login (verifySuccess) and one the backend does not know (verifyError).
        for (String token : new String[]{SignIn.as(app, "anna@example.com", "anna1234"), "expired"}) {
            Prefs.putString(app, "token", token);
            // No push intent this time.
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Wait.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(NewFeatureActivity.class.getName(),
                    shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }
}
