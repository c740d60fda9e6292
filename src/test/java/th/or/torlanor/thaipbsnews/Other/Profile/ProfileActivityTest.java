/*
 * Robolectric tests of the profile screen against a started host backend. Each test gets a fresh
 * user, registered in setUp and stored in Prefs under username, userID and token as a login would
 * store them. open waits until the email field shows that user. serverProfile fetches the saved
 * profile through ProfilePresenter, so the checks read the server's copy rather than the screen.
 * Picture picks are answered by local content providers that return a temp file's path, and
 * outcomes are read from the latest alert dialog's message.
 */
package th.or.torlanor.thaipbsnews.Other.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

import presentation.LoginPresenterImpl;
import presentation.LoginView;
import testing.Host;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Login.HttpLog;
import th.or.torlanor.thaipbsnews.Login.LoginActivity;
import th.or.torlanor.thaipbsnews.Model.Other.ResultGetProfile;
import th.or.torlanor.thaipbsnews.R;
import util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private String email;

    /** A new user (the tests change it), registered and stored as LoginActivity stores a login. */
    @Before
    public void setUp() {
        Host.start();
        // nanoTime keeps each run's email distinct, so registration never meets a user left on the
        // backend by an earlier run.
        email = "pa" + System.nanoTime() + "@example.com";
        new LoginPresenterImpl(app, new LoginView() {
            public void showError(String message) {
                // Any registration error fails setUp at once instead of leaving the tests without
                // a login.
                throw new AssertionError(message);
            }

            public void onLoginSuccess(String e, String userId, String token) {
                Prefs.putString(app, "username", e);
                Prefs.putString(app, "userID", userId);
                Prefs.putString(app, "token", token);
            }
        }).register("Cara", "Moss", email, "cara1234", "1992-07-03", false);
        // register answers asynchronously, and the token becomes non-empty only once
        // onLoginSuccess has stored it.
        Wait.until(() -> !Prefs.getString(app, "token").isEmpty());
    }

    /** The screen as the Other tab opens it for a signed-in user, with its profile shown. */
    private ProfileActivity open() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, new Intent(app, ProfileActivity.class)).setup().get();
        // The email field is filled only after the profile has arrived from the server, so this
        // waits for that load.
        Wait.until(() -> text(profile, R.id.edtEmail).equals(email));
        return profile;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String latestMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog or the latest one is not an AlertDialog, so a Wait
        // comparing against a string keeps polling.
        return d instanceof AlertDialog ? ((TextView) d.findViewById(android.R.id.message)).getText().toString() : null;
    }

    private ResultGetProfile.Result serverProfile() {
        // A one-element array lets the anonymous callback hand its result back to this method.
        ResultGetProfile.Result[] seen = new ResultGetProfile.Result[1];
        new ProfilePresenter(app, new ProfilePresenterTest.Seen() {
            @Override
            public void onSetupProfile(ResultGetProfile.Result result) {
                seen[0] = result;
            }
        }).callServiceGetProfile(Prefs.getString(app, "token"));
        // Blocks until onSetupProfile has delivered the server's profile.
        Wait.until(() -> seen[0] != null);
        return seen[0];
    }

    /** The device's media store, as the document picker's answer is looked up: one picture. */
    public static class MediaProvider extends ContentProvider {
        /**
         * The test sets this before registering the provider; query answers with its path.
         */
        static File picture;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            // args[0] carries the document id. Only "7", the id in the picked uri, gets a row; any
            // other id gets an empty cursor.
            if (args[0].equals("7")) c.addRow(new Object[]{picture.getPath()});
            return c;
        }

        public String getType(Uri uri) {
            // The reported PNG type matches the data:image/png prefix expected in the saved image.
            return "image/png";
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void editsAPictureAndChosenInterestsAreSaved() throws IOException {
        ProfileActivity profile = open();
        assertEquals("Moss", text(profile, R.id.edtLastName));
        assertEquals("1992-07-03", text(profile, R.id.txvBirthDay));

        MediaProvider.picture = File.createTempFile("face", ".png");
        MediaProvider.picture.deleteOnExit();
        // These are the PNG signature bytes plus filler. The file is only read and base64-encoded,
        // never decoded, so the exact bytes reappear in the saved data URI.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(MediaProvider.picture.toPath(), png);
        // The same provider is registered under both the media store authority and the documents
        // authority, so the lookup finds the file whichever one is used.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Robolectric.setupContentProvider(MediaProvider.class, "com.android.providers.media.documents");
        profile.findViewById(R.id.imvProfile).performClick();
        // Tapping the picture starts a picker for a result. The test takes that intent and answers
        // it directly through receiveResult.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // image%3A7 is the URL-encoded form of image:7, the type-prefixed document id.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A7")));

        profile.findViewById(R.id.txvEditInteresting).performClick();
        // Running the posted main-thread work makes the interests dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView choices = dialog.findViewById(R.id.recListInteresting);
        // Child 2 is the third choice; the server copy is checked at the same index below.
        choices.getChildAt(2).performClick();
        dialog.findViewById(R.id.txvSelect).performClick();
        // Exactly one interest is listed on the profile after selecting in the dialog.
        assertEquals(1, ((RecyclerView) profile.findViewById(R.id.recInteresting)).getAdapter().getItemCount());

        ((EditText) profile.findViewById(R.id.edtFirstName)).setText("Carla");
        profile.findViewById(R.id.txvSave).performClick();
        // The save counts as done only when the saved-profile message appears.
        Wait.until(() -> profile.getString(R.string.account_profile_saved).equals(latestMessage()));

        ResultGetProfile.Result saved = serverProfile();
        assertEquals("Carla", saved.getFirst_name());
        // The expected value is data:image/png;base64 followed by the picked file's bytes, which
        // shows the file was read and sent unchanged.
        assertEquals("data:image/png;base64," + Base64.getEncoder().encodeToString(png), saved.getImage());
        assertTrue(saved.getInteresting().get(2).isSelectStatus());
    }

    /** A documents provider whose ids have no "type:" prefix (as Downloads' "7"); it answers its own uri. */
    public static class DownloadsProvider extends MediaProvider {
        /**
         * The answer ignores the selection arguments, because an id such as "7" has no type prefix
         * to filter on, and always returns the picture's row.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{picture.getPath()});
            return c;
        }
    }

    @Test
    public void aPictureWhoseDocumentIdHasNoTypeIsSaved() throws IOException {
        ProfileActivity profile = open();
        MediaProvider.picture = File.createTempFile("face", ".png");
        MediaProvider.picture.deleteOnExit();
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6};
        Files.write(MediaProvider.picture.toPath(), png);
        // Only the downloads documents authority is registered here, so the picked uri can be
        // resolved only by this provider.
        Robolectric.setupContentProvider(DownloadsProvider.class, "com.android.providers.downloads.documents");
        profile.findViewById(R.id.imvProfile).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.downloads.documents/document/7")));

        profile.findViewById(R.id.txvSave).performClick();
        Wait.until(() -> profile.getString(R.string.account_profile_saved).equals(latestMessage()));
        assertEquals("data:image/png;base64," + Base64.getEncoder().encodeToString(png), serverProfile().getImage());
    }

    @Test
    public void thePasswordChangesAndTheNewOneSignsIn() {
        ProfileActivity profile = open();
        ((EditText) profile.findViewById(R.id.edtOldPassword)).setText("cara1234");
        ((EditText) profile.findViewById(R.id.edtNewPassword)).setText("new12345");
        ((EditText) profile.findViewById(R.id.edtConfirmPassword)).setText("new12345");
        // The old password must match the registered "cara1234", and the new and confirm fields
        // agree.
        profile.findViewById(R.id.txvChangePassword).performClick();
        Wait.until(() -> profile.getString(R.string.account_password_changed).equals(latestMessage()));

        String[] signedIn = new String[1];
        // Errors are recorded as "error ..." rather than thrown, so a failed sign-in shows its
        // message in the assertion.
        new LoginPresenterImpl(app, new LoginView() {
            public void showError(String message) {
                signedIn[0] = "error " + message;
            }

            public void onLoginSuccess(String e, String userId, String token) {
                signedIn[0] = e;
            }
        }).login(email, "new12345");
        Wait.until(() -> signedIn[0] != null);
        assertEquals(email, signedIn[0]);
    }

    @Test
    public void theLocationIsSentOnceTheUserAllowsIt() {
        ProfileActivity profile = open();
        // Opening the screen has already requested coarse location, before any location exists.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(profile).getLastRequestedPermission().requestedPermissions[0]);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(13.75);
        here.setLongitude(100.5);
        // The last known network location is set before granting, so the app finds a position when
        // the result arrives.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // What the app's own HTTP log shows it sent, and the backend's answer.
        try (HttpLog http = HttpLog.open()) {
            // Delivers the grant directly with request code 2, as the system would after the user
            // allows it.
            profile.onRequestPermissionsResult(2, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            // The backend answers 200 only when lat and lng came as numbers; the request line tells
            // the body's size (the log no longer holds bodies).
            Wait.until(() -> http.answeredOk("member/updateLocation"));
            // "lat=13.75&lng=100.5" has 19 characters, so the request line must read "(19-byte
            // body)".
            assertTrue(http.lines.contains("--> POST " + app.getString(R.string.api_url) + "member/updateLocation ("
                    + "lat=13.75&lng=100.5".length() + "-byte body)"));
        }
    }

    @Test
    public void signingOutClearsTheStoredLogin() {
        ProfileActivity profile = open();
        // Signing out must finish the screen, clear the three stored login values and start
        // LoginActivity with ACTION_LOGOUT as its action extra.
        profile.findViewById(R.id.txvLogout).performClick();
        Wait.until(profile::isFinishing);
        assertEquals("", Prefs.getString(app, "token"));
        assertEquals("", Prefs.getString(app, "username"));
        assertEquals("", Prefs.getString(app, "userID"));
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LoginActivity.ACTION_LOGOUT, next.getIntExtra("action", 0));
    }
}
