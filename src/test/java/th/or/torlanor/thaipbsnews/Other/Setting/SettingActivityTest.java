package th.or.torlanor.thaipbsnews.Other.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theNotificationSwitchKeepsTheSignedInUsersChoice() {
        SignIn.as(app, "anna@example.com", "anna1234");
        CompoundButton all = open().findViewById(R.id.swtNotification);
        assertTrue(all.isChecked());
        all.performClick();
        idle();

        CompoundButton again = open().findViewById(R.id.swtNotification);
        assertFalse(again.isChecked());
        again.performClick();
        idle();
        assertTrue(((CompoundButton) open().findViewById(R.id.swtNotification)).isChecked());
    }

    @Test
    public void theLanguageChoiceIsStoredAndAppliedToTheAppsResources() {
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup();
        idle();
        SettingActivity setting = screen.get();
        assertTrue(((RadioButton) setting.findViewById(R.id.rdoThai)).isChecked());
        assertEquals("ภาษาไทย", ((RadioButton) setting.findViewById(R.id.rdoThai)).getText().toString());
        setting.findViewById(R.id.rdoEnglish).performClick();
        assertEquals("en", Prefs.getString(app, "lang"));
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
        try (FileReader data = new FileReader("stubs/backend/data/account.json")) {
            terms = JsonParser.parseReader(data).getAsJsonObject().getAsJsonObject("accountTerms");
        }
        // As the register form's link opens it.
        Intent intent = new Intent(app, TermOfServiceActivity.class).putExtra("contentID", "3");
        TermOfServiceActivity screen = Robolectric.buildActivity(TermOfServiceActivity.class, intent).setup().get();
        TextView content = screen.findViewById(R.id.txvContent);
        Wait.until(() -> content.length() > 0);
        assertEquals(terms.get("title").getAsString(), ((TextView) screen.findViewById(R.id.txvTitle)).getText().toString());
        assertEquals(Html.fromHtml(terms.get("content").getAsString()).toString(), content.getText().toString());
    }
}
