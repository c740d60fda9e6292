/*
 * Answers a two-question survey under Robolectric against a local host: the screen opens with
 * survey id 1, a page label tracks the current question, choices are tapped in a RecyclerView, and
 * the next button advances until the last page, where its text becomes the save string and a tap
 * sends the answers and shows a thanks dialog. Helpers wait for a choice's view holder before
 * clicking and read a choice's text color to see which row is selected.
 */
package th.or.torlanor.thaipbsnews.Survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.Host;
import testing.Wait;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    private static String text(SurveyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void choose(SurveyActivity activity, int position) {
        RecyclerView choices = activity.findViewById(R.id.recChoice);
        // The choice rows are bound after the question loads, so the holder may be null at first.
        Wait.until(() -> choices.findViewHolderForAdapterPosition(position) != null);
        choices.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static int textColor(SurveyActivity activity, int position) {
        RecyclerView choices = activity.findViewById(R.id.recChoice);
        return ((TextView) choices.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txvChoice)).getCurrentTextColor();
    }

    @Test
    public void aSurveyIsAnsweredOneQuestionAtATimeAndSentAfterTheLast() {
        Host.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class).putExtra("id", 1);
        SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        // The label reads current of total, here 1 of 2.
        Wait.until(() -> text(activity, R.id.txvPage).equals("1 of 2"));
        assertEquals("How often do you read the news here?", text(activity, R.id.txvQuestion));

        choose(activity, 1);
        // The chosen row alone is drawn selected (white text).
        Wait.until(() -> textColor(activity, 1) == Color.WHITE);
        // An unselected row keeps the dark #1F1F1F text.
        assertEquals(Color.parseColor("#1F1F1F"), textColor(activity, 0));
        activity.findViewById(R.id.txvNext).performClick();
        assertEquals("2 of 2", text(activity, R.id.txvPage));
        // On the last question the next button's text becomes the save string.
        assertEquals(activity.getString(R.string.save), text(activity, R.id.txvNext));

        choose(activity, 0);
        activity.findViewById(R.id.txvNext).performClick();
        // Sending is asynchronous, so the thanks dialog is awaited before it is read.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog thanks = ShadowDialog.getLatestDialog();
        TextView message = thanks.findViewById(android.R.id.message);
        assertNotNull(message);
        assertEquals("ขอบคุณสำหรับคำตอบ", message.getText().toString());
    }
}
