package programs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import testing.Host;
import testing.Wait;
import th.or.torlanor.thaipbsnews.MainActivity;
import th.or.torlanor.thaipbsnews.R;

/** What the programs area's screen tests share: the program tab, rows, icons, the backend's answers. */
public final class Ui {
    private Ui() {
    }

    /** MainActivity with the program tab opened by its icon and its menu loaded. */
    public static MainActivity programTab() {
        Host.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imvProgram).performClick();
        // The pager gets its adapter only once the menu has loaded, so this wait also covers the
        // menu.
        Wait.until(() -> ((ViewPager) main.findViewById(R.id.pagerProgramCategories)).getAdapter() != null);
        return main;
    }

    /** The program tab's page i, after a tap on its title. */
    public static Fragment openPage(MainActivity main, int i) {
        // The tab's fragment is found by the tag "ProgramFragment" once it has been added.
        Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag("ProgramFragment") != null);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("ProgramFragment");
        // Row 0 of the title strip is a spacer, so page i's title is row i + 1.
        row(tab.getView().findViewById(R.id.recTitle), i + 1).performClick();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". The lookup
        // gives null until that page exists.
        return tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pagerProgramCategories + ":" + i);
    }

    /** The view of row i of a list, once the list has it. */
    public static View row(RecyclerView list, int i) {
        // Waits until the adapter holds row i, so the scroll stays within the list.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > i);
        // The scroll is needed because findViewHolderForAdapterPosition only finds rows that are
        // laid out.
        list.scrollToPosition(i);
        Wait.until(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The resource an ImageView's picture was loaded from. */
    public static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The result of a GET to the stub backend with the stored login's token. */
    public static JsonObject get(Context context, String path, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(context.getString(R.string.api_url) + path).openConnection();
            // The token goes in a request header named "token".
            c.setRequestProperty("token", token);
            return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("body").getAsJsonObject("result");
        } catch (IOException e) {
            // HttpURLConnection throws from getInputStream on an error status, so a refused
            // request fails the test here, unchecked.
            throw new UncheckedIOException(e);
        }
    }
}
