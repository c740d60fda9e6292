package th.or.torlanor.thaipbsnews.Application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import testing.Host;
import testing.Wait;
import th.or.torlanor.thaipbsnews.MainActivity;
import th.or.torlanor.thaipbsnews.Other.InfoNews.InfoNewsActivity;
import th.or.torlanor.thaipbsnews.R;

/**
 * A tap on the Other tab's events item reports its screen and event to Firebase Analytics. The
 * measurement library keeps what it found at its first start in static singletons, as in one
 * process on a device; the distinct instrumentation gives this test a sandbox (a process) of its own,
 * started with the manifest's permissions granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.android.gms.measurement")
public class AnalyticsApplicationTest {

    @Test
    public void theScreenAndTheEventReachAnalytics() throws PackageManager.NameNotFoundException {
        // Installing grants the manifest's permissions (INTERNET, ACCESS_NETWORK_STATE), without
        // which the measurement library logs nothing.
        Application app = RuntimeEnvironment.getApplication();
        // Done before Host.start, as the library keeps what it found at its first start.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Host.start();
        List<String> events = new ArrayList<>();
        // The listener may be called off the test thread, so the list is touched only under its
        // lock.
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener((origin, name, params, time) -> {
            synchronized (events) {
                // _sn carries the screen name; an entry reads e.g. "ACTIVITY_LIST READ ACTIVITY".
                events.add(name + " " + params.getString("action") + " " + params.getString("_sn"));
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imvSetting).performClick();
        // Lets the Other tab appear before its item is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.llyActivity).performClick();

        // The started screen is never created; the event comes from the tap alone.
        assertEquals(InfoNewsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Wait.until(() -> {
            synchronized (events) {
                return events.contains("ACTIVITY_LIST READ ACTIVITY");
            }
        });
    }
}
