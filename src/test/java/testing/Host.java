package testing;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part when the app's process starts, as a device does: the content providers of
 * the merged manifest are created (Firebase, WorkManager and the Facebook SDK initialise from
 * them), and the stub backend runs. Call it first in a test that runs screens.
 */
public final class Host {
    private Host() {
    }

    public static void start() {
        // First, as Backend.start must run before anything builds a Retrofit.
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        try {
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers) {
                // Each provider is created under its manifest authority; a provider class missing
                // from the classpath stops the start with IllegalStateException.
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                        provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
