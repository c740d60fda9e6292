/*
 * Drives the main screen. Tab buttons swap the fragment in the content area while keeping a single
 * back-stack entry, and header icons start search, inbox and breaking news. A connectivity
 * broadcast toggles the offline banner and reloads the tab, and the saved "lang" takes effect when
 * the screen comes back. An event popup leads to its survey only after sign-in. Each event in the
 * stub's start.json opens its link, or switches to the News or Program tab and opens its item.
 * Fragment commits, broadcasts and dialogs settle only when the main looper runs, so the helpers
 * idle it or Wait before reading.
 */
package th.or.torlanor.thaipbsnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.io.IOException;

import app.live.LiveFragment;
import app.other.OtherFragment;
import app.popup.ResultPopupDialog;
import myfeed.MyFeedFragment;
import news.NewsFragment;
import programmenu.ProgramFragment;
import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Breakingnews.BreakingNewsActivity;
import th.or.torlanor.thaipbsnews.Login.LoginActivity;
import th.or.torlanor.thaipbsnews.Model.ResultPopupEvent;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsContentActivity;
import th.or.torlanor.thaipbsnews.Notification.NotificationActivity;
import th.or.torlanor.thaipbsnews.Programs.Content.ContentProgramVideoActivity;
import th.or.torlanor.thaipbsnews.Search.SearchActivity;
import th.or.torlanor.thaipbsnews.Survey.SurveyActivity;
import util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Class<?> content(MainActivity main) {
        // Idles first so pending fragment transactions commit before the content area is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.llyContent);
        return f.getClass();
    }

    private static String clickOpens(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Consumes the started intent, so each call sees only the one its own click started.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsButtonsTheOfflineBannerAndTheLanguage() {
        Host.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(MyFeedFragment.class, content(main));
        // Parallel arrays: tapping tabs[i] must show opened[i]; txvNews leads to News as imvNews
        // does, and imvHome back to MyFeed.
        int[] tabs = {R.id.imvNews, R.id.imvProgram, R.id.imvStreaming, R.id.imvSetting, R.id.txvNews, R.id.imvHome};
        Class<?>[] opened = {NewsFragment.class, ProgramFragment.class, LiveFragment.class, OtherFragment.class,
                NewsFragment.class, MyFeedFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(opened[i], content(main));
            // Still 1 after every tap, so tabs replace the entry rather than stacking new ones.
            assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        }

        assertEquals(SearchActivity.class.getName(), clickOpens(main, R.id.imvSearch));
        assertEquals(NotificationActivity.class.getName(), clickOpens(main, R.id.imvInbox));
        // The breaking-news dot shows until that screen has been opened, then hides.
        assertEquals(View.VISIBLE, main.findViewById(R.id.imvNotiBreakingNews).getVisibility());
        assertEquals(BreakingNewsActivity.class.getName(), clickOpens(main, R.id.imvBreakingNews));
        assertEquals(View.GONE, main.findViewById(R.id.imvNotiBreakingNews).getVisibility());

        // The connectivity broadcast shows the banner offline; back online it hides and the tab reloads.
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // Kept so the same network can be restored after going offline.
        NetworkInfo network = cm.getActiveNetworkInfo();
        View banner = main.findViewById(R.id.llyNointernet);
        // A null active network is what reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Kept to prove that coming back online puts in a new fragment rather than keeping this
        // one.
        Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.llyContent);
        shadowOf(cm).setActiveNetworkInfo(network);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // content() idles, which delivers the broadcast; the tab shown before, MyFeed, is loaded
        // again.
        assertEquals(MyFeedFragment.class, content(main));
        assertEquals(View.GONE, banner.getVisibility());
        assertNotSame(before, main.getSupportFragmentManager().findFragmentById(R.id.llyContent));

        // The saved language is applied when the screen comes back.
        assertEquals("th", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Prefs.putString(main, "lang", "en");
        // Runs the same instance through stop and restart without recreating it, so the screen
        // itself must reapply the language.
        controller.pause().stop().restart().start().resume();
        assertEquals("en", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /** Taps the picture of the next event popup shown over main once its picture has come in. */
    private static Dialog tapNextPopup(Dialog previous) {
        // Waits for a popup that is not the one tapped before and whose count view is visible.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof ResultPopupDialog && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().findViewById(R.id.txvCount).getVisibility() == View.VISIBLE);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.imvPopup).performClick();
        return popup;
    }

    @Test
    public void theCurrentEventsSurveyOpensAfterSigningIn() {
        Host.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // null accepts any popup as the first.
        Dialog popup = tapNextPopup(null);
        // Signed out: the person is asked to sign in first.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.please_login), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sign-in screen is started for a result, under REQUEST_LOGIN.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(LoginActivity.REQUEST_LOGIN, login.requestCode);

        // Signed in (LoginActivity finishes with no result), main loads the events again and, on
        // resume, sends the push token: the backend's unread count lights the inbox badge.
        SignIn.as(main, "anna@example.com", "anna1234");
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        // The pause and resume lead main to load the events again and send the push token.
        controller.pause().resume();
        Wait.until(() -> main.findViewById(R.id.imvNotiInbox).getVisibility() == View.VISIBLE);
        // Passing the earlier popup keeps the wait from taking it again.
        tapNextPopup(popup);
        Intent survey = shadowOf(main).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
        // The signed-in tap opens survey 1.
        assertEquals(1, survey.getIntExtra("id", 0));
    }

    @Test
    public void anEventOpensItsLinkOrTheNewsOrProgramTabWithItsItem() throws IOException {
        Host.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        JsonObject data;
        // Read from a path relative to the working directory, the same data the stub backend
        // serves.
        try (FileReader file = new FileReader("stubs/backend/data/start.json")) {
            data = JsonParser.parseReader(file).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("events")) {
            JsonObject event = e.getAsJsonObject();
            // Wraps each event as {"body":{"result": event}}, the shape ResultPopupEvent is parsed
            // from.
            JsonObject answer = new JsonObject();
            answer.add("body", new JsonObject());
            answer.getAsJsonObject("body").add("result", event);
            main.showResultPopup(new Gson().fromJson(answer, ResultPopupEvent.class));
            ShadowDialog.getLatestDialog().findViewById(R.id.imvPopup).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            int flag = event.get("flag_event").getAsInt();
            // Flag 3 opens the event's url in a viewer, 4 opens a news item and 5 a program; for
            // other flags the started intent is taken but not checked.
            if (flag == 3) {
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                assertEquals(Uri.parse(event.get("url").getAsString()), next.getData());
            } else if (flag == 4 || flag == 5) {
                assertEquals(flag == 4 ? NewsFragment.class : ProgramFragment.class, content(main));
                assertEquals((flag == 4 ? NewsContentActivity.class : ContentProgramVideoActivity.class).getName(),
                        next.getComponent().getClassName());
                assertEquals(event.get("obj_id").getAsInt(), next.getIntExtra("id", 0));
                // Only a program item carries request_type.
                if (flag == 5) assertEquals(event.get("request_type").getAsInt(), next.getIntExtra("request_type", 0));
            }
        }
    }
}
