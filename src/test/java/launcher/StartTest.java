/*
 * Checks the first start of the app from the launcher. AppLauncher.run returns the activities
 * shown, in order, and the test expects the splash, the new-feature screen, the my-feed tutorial
 * and then MainActivity. On the main screen it compares the signed-out greeting name with the
 * value in feed.json and checks that the tutorial flag was saved.
 */
package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import th.or.torlanor.thaipbsnews.MainActivity;
import th.or.torlanor.thaipbsnews.NewFeature.MyFeedTutorialActivity;
import th.or.torlanor.thaipbsnews.NewFeature.NewFeatureActivity;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.SplashScreen;

/** The start from the launcher on a fresh install, as ./start runs it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void freshInstallGoesThroughTheTutorialToTheHomeFeed() throws IOException {
        // Index order is the order the screens were shown, so one skipped screen shifts every
        // later assertion.
        List<Activity> screens = AppLauncher.run();

        assertEquals(SplashScreen.class, screens.get(0).getClass());
        assertEquals(NewFeatureActivity.class, screens.get(1).getClass());
        assertEquals(MyFeedTutorialActivity.class, screens.get(2).getClass());
        Activity main = screens.get(3);
        assertEquals(MainActivity.class, main.getClass());
        // The home tab's greeting card, signed out, greets the backend's guest.
        String guest;
        // The name is read from the data file, so a changed guest name in the data needs no change
        // here.
        try (FileReader data = new FileReader("stubs/backend/data/feed.json")) {
            guest = JsonParser.parseReader(data).getAsJsonObject().get("greetingGuestName").getAsString();
        }
        TextView name = main.findViewById(R.id.txvUserCardName);
        assertEquals(guest, name.getText().toString());
        assertTrue(main.getSharedPreferences(main.getPackageName(), Context.MODE_PRIVATE).getBoolean("tutorial7", false));
    }
}
