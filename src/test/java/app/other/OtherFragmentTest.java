/*
 * Robolectric tests for MainActivity's "other" menu. They tap each row and check which activity it
 * starts, with what extras, both signed out and signed in. They also check that an outside app is
 * launched when installed, opens its store page when not, and leaves the tab in place when neither
 * can be resolved. The tap helper drains any started activities first, clicks the view, then runs
 * the main looper until it is idle. That way the intent it returns belongs to this click only.
 */
package app.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.Host;
import testing.SignIn;
import th.or.torlanor.thaipbsnews.Login.LoginActivity;
import th.or.torlanor.thaipbsnews.MainActivity;
import th.or.torlanor.thaipbsnews.Other.Bookmark.BookmarkActivity;
import th.or.torlanor.thaipbsnews.Other.Contactus.ContactusActivity;
import th.or.torlanor.thaipbsnews.Other.FAQ.FaqActivity;
import th.or.torlanor.thaipbsnews.Other.History.HistoryActivity;
import th.or.torlanor.thaipbsnews.Other.InfoNews.InfoNewsActivity;
import th.or.torlanor.thaipbsnews.Other.Profile.ProfileActivity;
import th.or.torlanor.thaipbsnews.Other.Setting.SettingActivity;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class OtherFragmentTest {

    private MainActivity main;

    private Intent tap(int id) {
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(id).performClick();
        // Runs work the click posted to the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private String opened(int id) {
        return tap(id).getComponent().getClassName();
    }

    @Test
    public void theMenuOpensEachScreenBySignInStateAndTheOutsideAppsByPackageOrStorePage() {
        Host.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Every later lookup of menu views happens after this tap.
        tap(R.id.imvSetting);
        TextView profile = main.findViewById(R.id.txvProfile);
        // Signed out, the profile row reads the login string.
        assertEquals(main.getString(R.string.login), profile.getText().toString());

        // Signed out: the profile row logs in, bookmarks and history ask to log in first.
        Intent login = tap(R.id.llyProfile);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with the LOGIN_ACTION value in its "action" extra.
        assertEquals(LoginActivity.LOGIN_ACTION, login.getIntExtra("action", -1));
        tap(R.id.llyHistory);
        // History asks the user to log in first; its positive button then starts LoginActivity.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.please_login), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The three rows map in order to InfoNewsActivity with index extras 0, 1 and 2.
        int[] rows = {R.id.relNewsNoti, R.id.llyActivity, R.id.llyOrganization};
        for (int index = 0; index < 3; index++) {
            Intent info = tap(rows[index]);
            assertEquals(InfoNewsActivity.class.getName(), info.getComponent().getClassName());
            assertEquals(index, info.getIntExtra("index", -1));
        }
        assertEquals(ContactusActivity.class.getName(), opened(R.id.llyContactus));
        assertEquals(FaqActivity.class.getName(), opened(R.id.llyFaq));
        assertEquals(SettingActivity.class.getName(), opened(R.id.llySetting));

        // An outside app that is installed is launched; one that is not opens its store page.
        assertEquals("market://details?id=torlanor.radio", tap(R.id.llyTorlaNorRadio).getDataString());
        // Registering an activity with a MAIN/LAUNCHER filter makes the package manager report the
        // app as installed, so the tap starts that component.
        ComponentName vipa = new ComponentName("me.vipa.app", "me.vipa.app.Main");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(vipa);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(vipa, launcher);
        assertEquals(vipa, tap(R.id.llyVipa).getComponent());

        // Signed in (the tab reads Prefs again when it resumes).
        SignIn.as(main, "anna@example.com", "anna1234");
        // Pausing and resuming makes the tab pick up the new sign-in state.
        controller.pause().resume();
        assertEquals(main.getString(R.string.profile), profile.getText().toString());
        assertEquals(ProfileActivity.class.getName(), opened(R.id.llyProfile));
        assertEquals(BookmarkActivity.class.getName(), opened(R.id.llyBookmark));
        assertEquals(HistoryActivity.class.getName(), opened(R.id.llyHistory));
    }

    @Test
    public void anOutsideAppOnADeviceWithoutAnAppStoreOpensNothingAndTheTabStays() {
        Host.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(R.id.imvSetting);
        // Neither the radio app nor a store app is on the device: an intent that nothing
        // resolves throws ActivityNotFoundException, as on a device.
        shadowOf(main.getApplication()).checkActivities(true);
        // Nothing was started, and the profile text afterwards shows the tab is still showing.
        assertNull(tap(R.id.llyTorlaNorRadio));
        assertEquals(main.getString(R.string.login), ((TextView) main.findViewById(R.id.txvProfile)).getText().toString());
    }
}
