package th.or.torlanor.thaipbsnews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.live.LiveFragment;
import app.other.OtherFragment;
import myfeed.MyFeedFragment;
import news.NewsFragment;
import programmenu.ProgramFragment;
import testing.Host;
import th.or.torlanor.thaipbsnews.Breakingnews.BreakingNewsActivity;
import th.or.torlanor.thaipbsnews.Notification.NotificationActivity;
import th.or.torlanor.thaipbsnews.Search.SearchActivity;
import util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Class<?> content(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.llyContent);
        return f.getClass();
    }

    private static String clickOpens(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsButtonsTheOfflineBannerAndTheLanguage() {
        Host.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(MyFeedFragment.class, content(main));
        int[] tabs = {R.id.imvNews, R.id.imvProgram, R.id.imvStreaming, R.id.imvSetting, R.id.txvNews, R.id.imvHome};
        Class<?>[] opened = {NewsFragment.class, ProgramFragment.class, LiveFragment.class, OtherFragment.class,
                NewsFragment.class, MyFeedFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(opened[i], content(main));
            assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        }

        assertEquals(SearchActivity.class.getName(), clickOpens(main, R.id.imvSearch));
        assertEquals(NotificationActivity.class.getName(), clickOpens(main, R.id.imvInbox));
        assertEquals(View.VISIBLE, main.findViewById(R.id.imvNotiBreakingNews).getVisibility());
        assertEquals(BreakingNewsActivity.class.getName(), clickOpens(main, R.id.imvBreakingNews));
        assertEquals(View.GONE, main.findViewById(R.id.imvNotiBreakingNews).getVisibility());

        // The connectivity broadcast shows the banner offline; back online it hides and the tab reloads.
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        View banner = main.findViewById(R.id.llyNointernet);
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.llyContent);
        shadowOf(cm).setActiveNetworkInfo(network);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(MyFeedFragment.class, content(main));
        assertEquals(View.GONE, banner.getVisibility());
        org.junit.Assert.assertNotSame(before, main.getSupportFragmentManager().findFragmentById(R.id.llyContent));

        // The saved language is applied when the screen comes back.
        assertEquals("th", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Prefs.putString(main, "lang", "en");
        controller.pause().stop().restart().start().resume();
        assertEquals("en", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
