package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for an asynchronous callback (Retrofit's enqueue) by running the main looper's tasks. */
public final class Wait {
    private Wait() {
    }

    /** Idles the main looper until done is true; fails after 10 s. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs only what is already posted; answers from OkHttp's threads come later, hence
            // the loop.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("no callback within 10 s");
            try {
                // Gives background threads time to post.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
