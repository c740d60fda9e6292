/*
 * Robolectric tests of the settings screen and the terms screen against the host backend. open
 * waits until the loading dialog has closed, which is taken as the server having answered. groups
 * and check locate the notification group list and a check box for a group or one of its
 * sub-topics. Both wait for view holders, because rows bind only after layout or scrolling. The
 * tests cover the notification switch, group and sub-topic subscriptions, a refused change, the
 * language choice and the terms text.
 */
package th.or.torlanor.thaipbsnews.Other.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.io.IOException;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.R;
import util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.start();
    }

    /** The screen as the Other tab opens it, once the switch shows the server's state. */
    private SettingActivity open() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        idle();
        return setting;
    }

    /** Until the screen's loading dialog closes: the server has answered. */
    private static void idle() {
        // This requires that the screen has shown a dialog; it waits until that latest dialog is
        // no longer showing.
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theNotificationSwitchKeepsTheSignedInUsersChoice() {
        SignIn.as(app, "anna@example.com", "anna1234");
        CompoundButton all = open().findViewById(R.id.swtNotification);
        // Anna starts subscribed; the test switches her back on at the end, so her stored state is
        // restored.
        assertTrue(all.isChecked());
        all.performClick();
        idle();

        // A freshly opened screen takes the switch state from the server.
        CompoundButton again = open().findViewById(R.id.swtNotification);
        assertFalse(again.isChecked());
        again.performClick();
        idle();
        assertTrue(((CompoundButton) open().findViewById(R.id.swtNotification)).isChecked());
    }

    /** The notification groups once they have come, or come again after an adapter. */
    private static RecyclerView groups(SettingActivity setting, RecyclerView.Adapter<?> before) {
        RecyclerView groups = setting.findViewById(R.id.recNotificationGroup);
        // Pass null on a first open. After a change, pass the old adapter, so that waiting for a
        // different adapter means the list has reloaded.
        Wait.until(() -> groups.getAdapter() != before && groups.findViewHolderForAdapterPosition(0) != null);
        return groups;
    }

    /** The check box of a group (sub = -1) or of one of its sub-topics. */
    private static CheckBox check(RecyclerView groups, int group, int sub) {
        // Scrolling first lets the row be laid out; findViewHolderForAdapterPosition returns null
        // for rows without a bound holder.
        groups.scrollToPosition(group);
        Wait.until(() -> groups.findViewHolderForAdapterPosition(group) != null);
        View row = groups.findViewHolderForAdapterPosition(group).itemView;
        if (sub >= 0) {
            // Sub-topics are a nested list inside the group's row, and they need their own wait
            // for binding.
            RecyclerView topics = row.findViewById(R.id.recNotificationSetting);
            Wait.until(() -> topics.findViewHolderForAdapterPosition(sub) != null);
            row = topics.findViewHolderForAdapterPosition(sub).itemView;
        }
        // Groups and sub-topics use the same check box id, so one lookup serves both.
        return row.findViewById(R.id.chkNotificationMyFeed);
    }

    @Test
    public void aGroupAndASubTopicChosenInTheNotificationGroupsAreStored() {
        SignIn.as(app, "cara@example.com", "cara1234");
        RecyclerView groups = groups(open(), null);
        // Cara sees two groups, with none subscribed at first.
        assertEquals(2, groups.getAdapter().getItemCount());
        assertFalse(check(groups, 0, -1).isChecked());
        check(groups, 0, -1).performClick();
        // The saved change reloads the groups: the subscribed group shows its sub-topics.
        groups = groups((SettingActivity) groups.getContext(), groups.getAdapter());
        assertTrue(check(groups, 0, -1).isChecked());
        assertFalse(check(groups, 0, 1).isChecked());
        // Sub-topic 1 is the second sub-topic of the first group.
        check(groups, 0, 1).performClick();
        groups = groups((SettingActivity) groups.getContext(), groups.getAdapter());

        // Reopening reads the stored choices from the server: group 0 and its second sub-topic are
        // on, everything else is off.
        groups = groups(open(), null);
        assertTrue(check(groups, 0, -1).isChecked());
        assertFalse(check(groups, 0, 0).isChecked());
        assertTrue(check(groups, 0, 1).isChecked());
        assertFalse(check(groups, 1, -1).isChecked());
        // A tap on a group's title folds its sub-topics away.
        View news = groups.findViewHolderForAdapterPosition(0).itemView;
        news.findViewById(R.id.txvNotificationMyFeed).performClick();
        assertEquals(View.GONE, news.findViewById(R.id.recNotificationSetting).getVisibility());
    }

    @Test
    public void aRefusedNotificationChangeAsksToTryAgainAndShowsTheRowAsItWas() {
        SignIn.as(app, "ben@example.com", "ben12345");
        RecyclerView groups = groups(open(), null);
        // The session has ended on the server since the screen loaded.
        Prefs.putString(app, "token", "no-such-token");
        CheckBox group = check(groups, 1, -1);
        group.performClick();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app.getString(R.string.please_try_again),
                org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refused change leaves the group's box unchecked, as it was before the tap.
        assertFalse(check(groups, 1, -1).isChecked());
    }

    @Test
    public void theLanguageChoiceIsStoredAndAppliedToTheAppsResources() {
        // The controller is kept so get() can be read again after the language change rebuilds the
        // screen.
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup();
        idle();
        SettingActivity setting = screen.get();
        // Thai is the starting choice; the test switches back to Thai at the end, so the stored
        // language returns to "th".
        assertTrue(((RadioButton) setting.findViewById(R.id.rdoThai)).isChecked());
        assertEquals("ภาษาไทย", ((RadioButton) setting.findViewById(R.id.rdoThai)).getText().toString());
        setting.findViewById(R.id.rdoEnglish).performClick();
        assertEquals("en", Prefs.getString(app, "lang"));
        // The iseng resource follows the applied locale, so it reads true only once English is in
        // effect.
        assertTrue(app.getResources().getBoolean(R.bool.iseng));
        // The screen is rebuilt in English.
        idle();
        assertEquals("Thai", ((RadioButton) screen.get().findViewById(R.id.rdoThai)).getText().toString());

        setting = open();
        assertTrue(((RadioButton) setting.findViewById(R.id.rdoEnglish)).isChecked());
        setting.findViewById(R.id.rdoThai).performClick();
        assertEquals("th", Prefs.getString(app, "lang"));
        assertFalse(app.getResources().getBoolean(R.bool.iseng));
    }

    @Test
    public void theTermsShowTheServersText() throws IOException {
        JsonObject terms;
        // Reads the backend stub's data file, relative to the working directory, to get the
        // expected title and content.
        try (FileReader data = new FileReader("stubs/backend/data/account.json")) {
            terms = JsonParser.parseReader(data).getAsJsonObject().getAsJsonObject("accountTerms");
        }
        // As the register form's link opens it.
        Intent intent = new Intent(app, TermOfServiceActivity.class).putExtra("contentID", "3");
        TermOfServiceActivity screen = Robolectric.buildActivity(TermOfServiceActivity.class, intent).setup().get();
        TextView content = screen.findViewById(R.id.txvContent);
        Wait.until(() -> content.length() > 0);
        assertEquals(terms.get("title").getAsString(), ((TextView) screen.findViewById(R.id.txvTitle)).getText().toString());
        // The content is HTML, so the expected text is its Html.fromHtml plain-text form, as the
        // screen shows it.
        assertEquals(Html.fromHtml(terms.get("content").getAsString()).toString(), content.getText().toString());
    }
}
