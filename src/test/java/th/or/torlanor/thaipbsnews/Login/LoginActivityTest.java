/*
 * Runs the sign-in screen against whatever Host.start brings up before each test. It covers email
 * sign-in, a rejected password, registration with birthday and newsletter, the terms link, the
 * Facebook button and answer, password reset and address checks. A success is judged by the
 * activity finishing and by the login kept under "username", "userID" and "token", plus the push
 * token under "firebasetoken". A failure is judged by the dialog text and an empty token. Since
 * answers arrive asynchronously, Wait.until idles the main looper until the expected state
 * appears. The registration test signs in afresh with SignIn.as and reads member/get_profile to
 * see what the backend stored.
 */
package th.or.torlanor.thaipbsnews.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.internal.CallbackManagerImpl;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import presentation.LoginPresenterImpl;
import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.FirebaseCloudMessaging.MyFirebaseMessagingService;
import th.or.torlanor.thaipbsnews.Other.Setting.TermOfServiceActivity;
import th.or.torlanor.thaipbsnews.R;
import util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        Host.start();
    }

    /** The screen as the Other tab opens it (or MainActivity with REQUEST_LOGIN: the same value). */
    private LoginActivity open() {
        // The "action" extra is what selects the sign-in flow in this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("action", LoginActivity.LOGIN_ACTION);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the AlertDialog's own message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void signInStoresTheLoginSendsThePushTokenAndReturnsToTheCaller() {
        LoginActivity login = open();
        type(login, R.id.edtEmailLogin, "ben@example.com");
        type(login, R.id.edtPasswordLogin, "ben12345");
        login.findViewById(R.id.txvLogin).performClick();

        // Finishing is the signal that the answer came back and the login was stored.
        Wait.until(login::isFinishing);
        assertEquals("ben@example.com", Prefs.getString(login, "username"));
        // "2" is the id the backend answers for Ben.
        assertEquals("2", Prefs.getString(login, "userID"));
        assertTrue(Prefs.getString(login, "token").length() > 0);
        // The screen returns to its caller instead of opening another.
        assertNull(shadowOf(login).getNextStartedActivity());
        // The device's push token, once the backend has taken it for this user.
        String[] push = new String[1];
        // A one-element array lets the listener lambda hand back the token.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(t -> push[0] = t);
        // Passes only once the stored push token equals the device's token.
        Wait.until(() -> push[0] != null && push[0].equals(Prefs.getString(login, "firebasetoken")));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = open();
        type(login, R.id.edtEmailLogin, "ben@example.com");
        type(login, R.id.edtPasswordLogin, "wrong");
        login.findViewById(R.id.txvLogin).performClick();

        // The server's answer replaces the progress dialog (an AlertDialog too) with the message.
        Wait.until(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        // The dialog carries the message_713 string.
        assertEquals(login.getString(R.string.message_713), message((AlertDialog) ShadowDialog.getLatestDialog()));
        // A failed sign-in stores no token.
        assertEquals("", Prefs.getString(login, "token"));
    }

    @Test
    public void registerWithBirthdayAndNewsletterSignsTheNewUserIn() {
        LoginActivity login = open();
        ((RadioButton) login.findViewById(R.id.rdoRegister)).setChecked(true);
        // nanoTime makes the address unique for each run, so the backend never sees it as already
        // registered.
        String email = "new" + System.nanoTime() + "@example.com";
        type(login, R.id.edtNameRegister, "Cara");
        type(login, R.id.edtSernameRegister, "Moss");
        type(login, R.id.edtEmailRegister, email);
        type(login, R.id.edtPasswordRegister, "cara1234");
        type(login, R.id.edtConfirmPasswordRegister, "cara1234");
        login.findViewById(R.id.txvBirthDay).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 6 is July. 3 July 1992 shows as "03/07/1992"
        // (day/month/year) and is stored as "1992-07-03".
        picker.updateDate(1992, 6, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so the picker's callback has set the label before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("03/07/1992", ((TextView) login.findViewById(R.id.txvBirthDay)).getText().toString());
        login.findViewById(R.id.chk_eNewsLetter).performClick();
        login.findViewById(R.id.chk_acceptTerms).performClick();
        // try-with-resources detaches the handler from the okhttp logger even when an assertion
        // inside fails.
        try (HttpLog http = HttpLog.open()) {
            login.findViewById(R.id.txvRegister).performClick();
            Wait.until(login::isFinishing);
            // answeredOk looks for a "<-- 200 OK" log line that mentions the path.
            assertTrue(http.answeredOk("auth/register"));
        }
        assertEquals(email, Prefs.getString(login, "username"));
        assertTrue(Prefs.getString(login, "token").length() > 0);
        // What the backend took: the new account signs in with the password typed and has the
        // names and birthday typed (the HTTP log no longer holds request bodies).
        JsonObject profile = profile(login, SignIn.as(login, email, "cara1234"));
        assertEquals("Cara", profile.get("first_name").getAsString());
        assertEquals("Moss", profile.get("last_name").getAsString());
        assertEquals("1992-07-03", profile.get("birthday").getAsString());
    }

    /** The backend's member/get_profile result for a token. */
    private static JsonObject profile(Context context, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(context.getString(R.string.api_url) + "member/get_profile").openConnection();
            // A POST that carries the token as a header; closing the output stream unwritten sends
            // an empty body.
            c.setRequestMethod("POST");
            c.setRequestProperty("token", token);
            c.setDoOutput(true);
            c.getOutputStream().close();
            return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("body").getAsJsonObject("result");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void theTermsLinkOpensTheTerms() {
        LoginActivity login = open();
        TextView terms = login.findViewById(R.id.txv_acceptTerms);
        // The terms text carries clickable spans, and the first is taken as the terms link.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        links[0].onClick(terms);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(TermOfServiceActivity.class.getName(), next.getComponent().getClassName());
        // The terms page is asked for by the string contentID "3".
        assertEquals("3", next.getStringExtra("contentID"));
    }

    @Test
    public void theFacebookButtonStartsTheSdksLoginAndItsAnswerReachesTheCallback() {
        LoginActivity login = open();
        login.findViewById(R.id.btnLoginFB).performClick();
        // The SDK's login screen, started for the login request code; cancelled, the callback hears it.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // The SDK's own login request code, so its result is routed back to the SDK.
        assertEquals(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), started.requestCode);
        // Delivers a cancelled result through onActivityResult, which must hand it to the SDK's
        // callback manager.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // The cancel branch logs "cancel" under the tag "test".
        assertTrue(ShadowLog.getLogsForTag("test").stream().anyMatch(l -> l.msg.equals("cancel")));
    }

    @Test
    public void theFacebookAnswerSignsInThroughTheBackend() {
        LoginActivity login = open();
        // A fresh id for each run, so the backend treats it as a new Facebook user.
        String id = "fb" + System.nanoTime();
        // Calls the presenter directly with the SDK's answer values, bypassing the SDK screen; the
        // last argument is null.
        new LoginPresenterImpl(login, login).loginWithFacebook(id, "Dan", "Roe", id + "@example.com", null);
        Wait.until(login::isFinishing);
        // For a Facebook login the stored username is the Facebook id, not the e-mail.
        assertEquals(id, Prefs.getString(login, "username"));
        assertTrue(Prefs.getString(login, "token").length() > 0);
        // A new push token is stored for this user too: the push service sends the Facebook id.
        Wait.until(() -> !Prefs.getString(login, "firebasetoken").isEmpty());
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-" + id);
        Wait.until(() -> Prefs.getString(login, "firebasetoken").equals("token-" + id));
    }

    @Test
    public void forgotPasswordSendsTheResetMail() {
        LoginActivity login = open();
        login.findViewById(R.id.txvForgotPassword).performClick();
        // Built from the intent the sign-in screen started, so it gets whatever extras that screen
        // passes.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(forgot, R.id.edtEmailForgotPassword, "anna@example.com");
        forgot.findViewById(R.id.txvSendEmail).performClick();
        // Success swaps the form for the confirmation panel.
        Wait.until(() -> forgot.findViewById(R.id.llyConfirm).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, forgot.findViewById(R.id.llyForgot).getVisibility());
    }

    @Test
    public void anAddressWithALongTopLevelDomainIsValid() {
        // A six-letter top-level domain must pass both screens' checks.
        assertTrue(ForgotPasswordActivity.isValidEmail("anna@example.online"));
        assertTrue(LoginActivity.isValidEmail("anna@example.online"));
    }
}
