/*
 * Checks the contact screen against the test backend: the place name and bus directions in the
 * language the resources select, eight contact channels, the map dialog opening and closing, and
 * the launch of the feedback screen.
 */
package th.or.torlanor.thaipbsnews.Other.Contactus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import contactus.MapDialog;
import testing.Host;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Other.Report.FeedbackActivity;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class ContactusActivityTest {

    @Test
    public void showsTheAddressInTheAppLanguageTheChannelsTheMapAndOpensFeedback() {
        Host.start();
        ContactusActivity screen = Robolectric.buildActivity(ContactusActivity.class).setup().get();
        TextView name = screen.findViewById(R.id.txvNameLocation);
        // The name comes from the backend, so non-empty text marks that the screen has its data.
        Wait.until(() -> name.length() > 0);
        // R.bool.iseng picks which language's text the screen must show, and the expected strings
        // follow it.
        boolean english = screen.getResources().getBoolean(R.bool.iseng);
        assertEquals(english ? "Public Broadcasting Service" : "สถานีโทรทัศน์สาธารณะ", name.getText().toString());
        assertEquals(english ? "Bus lines 1 and 2 stop at the gate." : "รถประจำทางสาย 1 และ 2 จอดหน้าประตู",
                ((TextView) screen.findViewById(R.id.txvBusLocation)).getText().toString());
        assertEquals(8, ((RecyclerView) screen.findViewById(R.id.recListContact)).getAdapter().getItemCount());

        screen.findViewById(R.id.txvShowMap).performClick();
        Dialog map = ShadowDialog.getLatestDialog();
        // The map opens as a MapDialog. Its close button dismisses it once the main looper has
        // run.
        assertTrue(map instanceof MapDialog && map.isShowing());
        map.findViewById(R.id.imvClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(map.isShowing());

        screen.findViewById(R.id.txvSendFeedBack).performClick();
        // Feedback is started with a plain startActivity, not for a result.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
