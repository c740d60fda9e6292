package testing;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;

import backend.StubBackend;

/**
 * Starts the stub backend (stubs/backend) in this JVM on the api_url port, once, and makes Retrofit
 * call back on the main looper as on a device (see {@link Wait}). Call it first in a test, before
 * anything builds a Retrofit.
 */
public final class Backend {
    private Backend() {
    }

    public static synchronized void start() {
        // Runs on every call, before the early return: each sandbox needs its own Retrofit
        // platform even when the server is already up.
        mainThreadCallbacks();
        // A system property, not a static field: each Robolectric sandbox loads this class anew.
        if (System.getProperty("testing.backend") != null) return;
        try {
            new StubBackend(Paths.get("stubs/backend/data")).start(StubBackend.DEFAULT_PORT);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Set only after start returns; a failed start throws, and the next call tries again.
        System.setProperty("testing.backend", "started");
    }

    /**
     * Retrofit picks its platform once per class loader (each Robolectric sandbox has its own) from
     * java.vm.name: named "Dalvik" while its Platform class loads, it posts callbacks to the main
     * looper as on Android, not on OkHttp's threads.
     */
    private static void mainThreadCallbacks() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // initialize=true runs Platform's static setup now, while the VM name is faked.
            Class.forName("retrofit2.Platform", true, Backend.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
