package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testing.Host;
import th.or.torlanor.thaipbsnews.R;

/**
 * Runs the app under Robolectric, its host here, as a person starting it would see it: the stub
 * backend and the app's process start (testing.Host), then the launcher activity of the manifest;
 * each screen is given time to load, its visible texts are printed and a PNG of it is saved under
 * target/screens/; the screen it starts comes next. On the first-run tutorial, whose pages wait
 * for the person, it taps "Next" (R.string.next, in the app's language). It stops at the screen
 * that starts no other.
 * Run it with ./start (it is not a test: surefire runs it only when named).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() {
        run();
    }

    /** Starts the app from its launcher and returns the screens it showed, in order. */
    public static List<Activity> run() {
        Host.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<Activity> screens = new ArrayList<>();
        // Ends when a screen starts nothing (a null intent) or after 10 screens, so screens that
        // keep starting one another still stop.
        while (intent != null && screens.size() < 10) {
            // setup() takes the screen through create, start and resume and makes it visible.
            Activity screen = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            // The screen is settled before it is recorded so the printed texts and the image show
            // what it loaded.
            settle();
            screens.add(screen);
            show(screens.size(), screen);
            intent = next(screen);
        }
        return screens;
    }

    private static Intent next(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // At most 10 taps of "Next" per screen. It stops as soon as a screen is started or no
        // visible "Next" is left.
        for (int taps = 0; next == null && taps < 10; taps++) {
            // The label comes from the resource, so the match follows the app's language; it must
            // equal the whole text.
            View nextButton = viewWithText(screen.getWindow().getDecorView(), screen.getString(R.string.next));
            if (nextButton == null) break;
            nextButton.performClick();
            settle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }

    /** Lets 3 s of the app's time pass, with real time for the backend's answers to come in. */
    private static void settle() {
        // There are 30 rounds of 100 ms, giving 3 s of looper time. The 30 ms sleeps, about 0.9 s
        // in all, give the backend's answers on other threads time to be posted.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void show(int number, Activity screen) {
        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        String name = screen.getClass().getSimpleName();
        System.out.println("Screen " + number + ": " + name + texts);
        // The view is measured and laid out at exactly 480×800 px so it draws at the size of the
        // bitmap whatever the window is.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Screen 3, SplashScreen, is saved as 03-SplashScreen.png, and the zero padding keeps the
        // files in screen order.
        File file = new File("target/screens", String.format("%02d-%s.png", number, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("  saved " + file);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view is skipped with all its children, since the walk returns before reaching
        // them.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View viewWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares with any CharSequence, so styled text matches by its characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The intent must name its component. A class that is not an Activity makes asSubclass
            // throw ClassCastException.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
