/*
 * Drives the push service directly. A new token must be sent for the signed-in user and end up
 * stored under "firebasetoken". A message must post a notification whose tap walks splash, then
 * main, then the program screen with the message's ids. SignIn.as stores Anna's login first, and
 * "tutorial7" is set to true before the tap chain runs. The next helper builds each screen from
 * the intent the previous one started.
 */
package th.or.torlanor.thaipbsnews.FirebaseCloudMessaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.MainActivity;
import th.or.torlanor.thaipbsnews.Programs.Content.ContentProgramVideoActivity;
import th.or.torlanor.thaipbsnews.SplashScreen;
import util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** Starts the activity the intent names and returns the intent of the next one it starts. */
    private static Intent next(Intent intent) throws ClassNotFoundException {
        // Loads the class the intent names by reflection, so one helper serves both splash and
        // main.
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        // Runs tasks posted with delays of up to 2 s first, then Wait keeps idling until the
        // activity has started another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity to return
        // and consume.
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void aMessageIsPostedAndItsTapOpensItsContentAndANewTokenIsSent() throws ClassNotFoundException {
        Host.start();
        Context app = RuntimeEnvironment.getApplication();
        SignIn.as(app, "anna@example.com", "anna1234");
        Prefs.putBoolean(app, "tutorial7", true);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onNewToken("token-after-reinstall");
        // The token's being stored is taken as the sign that it was sent for Anna.
        Wait.until(() -> Prefs.getString(app, "firebasetoken").equals("token-after-reinstall"));

        Bundle message = new Bundle();
        // Keys under the "gcm.n." prefix form the notification part that RemoteMessage reads.
        // "data" is a plain data entry whose JSON names the program item.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "A new season starts");
        message.putString("gcm.n.body", "Watch the first episode");
        message.putString("data", "{\"type\":\"program\",\"id\":301,\"requestType\":\"2\",\"categoryId\":2}");
        service.onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification is posted under the data's id, 301.
        Notification posted = shadowOf(manager).getNotification(301);
        assertEquals("A new season starts", shadowOf(posted).getContentTitle().toString());
        // A channel must be registered for the id the notification uses.
        assertNotNull(manager.getNotificationChannel(posted.getChannelId()));

        // Its tap starts the splash, which hands the data to main, which opens the program.
        Intent splash = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        Intent main = next(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Intent content = next(main);
        assertEquals(ContentProgramVideoActivity.class.getName(), content.getComponent().getClassName());
        // The string "requestType" "2" arrives as the int extra "request_type" 2, and "categoryId"
        // arrives as "category_id".
        assertEquals(301, content.getIntExtra("id", 0));
        assertEquals(2, content.getIntExtra("request_type", 0));
        assertEquals(2, content.getIntExtra("category_id", 0));
    }
}
