/*
 * Tests the report and comment forms, each hosted in a bare FragmentActivity and sent through
 * FeedbackForm.send with a CommentSubmitter. The report test fills every field, picks a file
 * through an ACTION_GET_CONTENT result, and captures the arguments that reach submitFeedback. It
 * checks that the ticked website and the phone number are appended to the detail as labelled
 * lines, while the unticked media text is left out. The comment tests use RemoteCommentSubmitter
 * against the stub backend, whose callback records "sent" or the error message. A missing subject
 * must bring the message_721 text, and a picture from a gallery app must still be sent.
 */
package report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.Other.ResultGetProfile;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFormTest {

    /**
     * A field initialiser runs once per test instance, so each test gets a fresh, resumed activity
     * in which fragments can be attached at once.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private Fragment show(Fragment fragment) {
        // commitNow attaches the fragment synchronously, so its views can be found through the
        // activity right after this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The backend's submitter; its answers ("sent" or the error message) go into answers. */
    private CommentSubmitter submitter(List<String> answers) {
        // The profile callback is left empty because these tests never fetch a profile; only
        // submit outcomes are recorded.
        return new RemoteCommentSubmitter(activity, new ProfileCallback() {
            @Override
            public void onProfileLoaded(ResultGetProfile.Result result) {
            }

            @Override
            public void onSubmitted() {
                answers.add("sent");
            }

            @Override
            public void onError(String message) {
                answers.add(message);
            }
        });
    }

    @Test
    public void aReportSendsThePickedFileAndItsOtherFieldsAsLinesOfTheDescription() {
        Fragment report = show(ReportFragment.newInstance());
        type(R.id.edtTopic, "Wrong caption");
        type(R.id.edtDetail, "The caption names the wrong town.");
        ((CheckBox) activity.findViewById(R.id.chkWebsite)).setChecked(true);
        type(R.id.edtWebsite, "www.example.com/a");
        // This text must not reach the submitter, because its checkbox is left unticked.
        type(R.id.edtMedia, "not sent: its box is not ticked");
        type(R.id.edtReporterName, "Anna");
        type(R.id.edtReporterTel, "0812345678");
        type(R.id.edtReporterEmail, "anna@example.com");

        activity.findViewById(R.id.txvChooseFile).performClick();
        // The chooser is started for a result, so the test hands back a picked file through the
        // recorded intent.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://com.android.providers.media.documents/document/image%3A42");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The label shows the picked document's id, the Uri's last segment with %3A read as a
        // colon.
        assertEquals("image:42", ((TextView) activity.findViewById(R.id.txvChooseFile)).getText().toString());

        List<Object> sent = new ArrayList<>();
        ((FeedbackForm) report).send(new CommentSubmitter() {
            @Override
            public void submitFeedback(String name, String topic, String detail, Uri fileUri, String email) {
                sent.addAll(List.of(name, topic, detail, fileUri, email));
            }

            @Override
            public void fetchProfile(String userId) {
            }
        });
        // The expected arguments are, in order, name, topic, detail, file Uri and e-mail. The
        // detail is the typed text followed by a "label: value" line for the website and one for
        // the phone number, each line joined by a newline.
        assertEquals(List.of("Anna", "Wrong caption",
                "The caption names the wrong town.\n" + activity.getString(R.string.other_report_website) + ": www.example.com/a\n"
                        + activity.getString(R.string.other_reporter_tel) + ": 0812345678",
                picture, "anna@example.com"), sent);
    }

    @Test
    public void aCommentGoesToTheBackendWhichWantsASubject() {
        Backend.start();
        Fragment comment = show(CommentFragment.newInstance());
        List<String> answers = new ArrayList<>();
        CommentSubmitter submitter = submitter(answers);

        // Only the detail is filled, so the subject goes out empty.
        type(R.id.edtReporterDetail, "More weather, please.");
        ((FeedbackForm) comment).send(submitter);
        Wait.until(() -> answers.size() == 1);
        // The backend refuses a comment without a subject, and its message reaches onError as the
        // message_721 text.
        assertEquals(activity.getString(R.string.message_721), answers.get(0));

        type(R.id.edtReporterTopic, "Weather");
        ((FeedbackForm) comment).send(submitter);
        Wait.until(() -> answers.size() == 2);
        assertEquals("sent", answers.get(1));
    }

    @Test
    public void aCommentWithAPictureFromAGalleryAppIsStillSent() {
        Backend.start();
        Fragment comment = show(CommentFragment.newInstance());
        List<String> answers = new ArrayList<>();
        CommentSubmitter submitter = submitter(answers);
        type(R.id.edtReporterTopic, "Weather");
        type(R.id.edtReporterDetail, "More weather, please.");
        activity.findViewById(R.id.txvChooseFile).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A gallery app answers with its own content Uri, not a document Uri.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/42")));

        ((FeedbackForm) comment).send(submitter);
        Wait.until(() -> answers.size() == 1);
        assertEquals("sent", answers.get(0));
    }
}
