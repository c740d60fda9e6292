/*
 * Robolectric test of the feedback screen, whose ViewPager holds a report page at position 0 and a
 * comment page at position 1, both prefilled with the signed-in user's name. MediaStoreProvider
 * answers the picture pick by mapping document id 42 to a JPEG written to a temp file.
 * sendAndAnswer taps send and waits past the progress dialog to read the answer dialog's message.
 * The test sends a report with a picture, then a comment without one, and checks that the final
 * dialog's positive button closes the screen.
 */
package th.or.torlanor.thaipbsnews.Other.Report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.R;

// Native graphics, as ./start runs the app: the picked picture is decoded by the host's JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /** The device's media store: the picked image's row (its file path) and its type. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Set by the test before the provider is registered; it is the file path returned for id
         * 42.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection, and the single value added fits a
            // one-column projection.
            MatrixCursor rows = new MatrixCursor(projection);
            // The constant is compared first, so a null id gives an empty cursor; any id other
            // than "42" also gives an empty cursor.
            if ("42".equals(args[0])) rows.addRow(new Object[]{path});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private FeedbackActivity screen;

    private View page(int position) {
        // Pages are looked up by child index. Both pages are already attached, so page(1) works
        // before swiping to it.
        return ((ViewPager) screen.findViewById(R.id.viewPager)).getChildAt(position);
    }

    private void type(int position, int id, String text) {
        ((EditText) page(position).findViewById(id)).setText(text);
    }

    private String sendAndAnswer() {
        screen.findViewById(R.id.txvSend).performClick();
        // The progress dialog (an AlertDialog) shows first; the answer's dialog follows.
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Another dialog replacing the progress dialog means the server has answered.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != progress);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void aSignedInUserSendsAReportWithAPictureAndACommentUnderTheProfileName() throws IOException {
        Host.start();
        File picture = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 40 by 30 JPEG at quality 90, so the app can decode the picked file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaStoreProvider.path = picture.getPath();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Robolectric.setupContentProvider(MediaStoreProvider.class, "com.android.providers.media.documents");
        SignIn.as(org.robolectric.RuntimeEnvironment.getApplication(), "anna@example.com", "anna1234");

        screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText name = page(0).findViewById(R.id.edtReporterName);
        // The name is filled only after the user's profile arrives.
        Wait.until(() -> name.length() > 0);
        assertEquals("Anna Lee", name.getText().toString());
        assertEquals("Anna Lee", ((EditText) page(1).findViewById(R.id.edtReporterName)).getText().toString());

        // The report page (shown first) with a picked picture.
        type(0, R.id.edtTopic, "Wrong caption");
        type(0, R.id.edtDetail, "The caption names the wrong town.");
        page(0).findViewById(R.id.txvChooseFile).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // image%3A42 is the URL-encoded form of image:42, the id the provider answers.
        Uri image = Uri.parse("content://com.android.providers.media.documents/document/image%3A42");
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(screen.getString(R.string.feedback_sent), sendAndAnswer());

        // The comment page, without a picture.
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        type(1, R.id.edtReporterTopic, "Weather");
        type(1, R.id.edtReporterDetail, "More weather, please.");
        assertEquals(screen.getString(R.string.feedback_sent), sendAndAnswer());
        // The positive button of the last answer dialog closes the screen once the main looper has
        // run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
