/*
 * For each flag_event from 1 to 8, a ResultPopupDialog is built from a Gson-parsed event, shown,
 * and its image tapped. Every tap closes the dialog. Only flags 3, 4, 5 and 7 are passed to the
 * callback, in that order.
 */
package app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import th.or.torlanor.thaipbsnews.Model.ResultPopupEvent;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class ResultPopupDialogTest {

    @Test
    public void tappingTheImageHandsOnOnlyTheEventsThatOpenSomethingAndCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Integer> handedOn = new ArrayList<>();
        // A new dialog and a new parsed event are made for each flag, so no state carries over
        // between iterations.
        for (int flag = 1; flag <= 8; flag++) {
            ResultPopupEvent event = new Gson().fromJson("{\"body\":{\"result\":{\"flag_event\":" + flag
                    + ",\"image\":\"https://img.example/event.png\"}}}", ResultPopupEvent.class);
            ResultPopupDialog dialog = new ResultPopupDialog(activity, event.getBody().getResult(),
                    result -> handedOn.add(result.getFlagEvent()));
            dialog.show();
            dialog.findViewById(R.id.imvPopup).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of(3, 4, 5, 7), handedOn);
    }
}
