/*
 * Tests two adapters over the same two interests, the first selected and the second without
 * selectStatus. InterestingAdapter shows every interest as a checkbox and toggles its selection on
 * a row tap. InterestingListAdapter shows only the selected interests and recounts when update()
 * is called. JUnit builds a new instance for each test, so the list changed in the second test
 * never reaches the first.
 */
package o7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Other.ResultGetProfile;
import th.or.torlanor.thaipbsnews.Other.Profile.Adapter.InterestingListAdapter;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class InterestingAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Gson reads this loosely written JSON, with unquoted keys and single quotes; the second entry
     * has no selectStatus, and the test expects it to show unchecked.
     */
    private final ArrayList<ResultGetProfile.Interesting> interests = new Gson().fromJson(
            "[{id:1,titleEN:'Politics',titleTH:'การเมือง',selectStatus:true},{id:2,titleEN:'Sports',titleTH:'กีฬา'}]",
            new TypeToken<ArrayList<ResultGetProfile.Interesting>>() {}.getType());

    /**
     * Creates and binds a holder directly, with no RecyclerView; the FrameLayout only serves as
     * the parent for inflation, and the view type is 0.
     */
    private RecyclerView.ViewHolder bound(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void aTapOnARowTogglesThatInterestInTheChosenList() {
        InterestingAdapter adapter = new InterestingAdapter(context, interests);
        RecyclerView.ViewHolder row = bound(adapter, 1);
        CheckBox box = row.itemView.findViewById(R.id.chkInterest);
        assertEquals("กีฬา", box.getText().toString());
        assertFalse(box.isChecked());

        // Two taps on the same row must select and then deselect it, so each tap flips the state
        // rather than setting it.
        row.itemView.performClick();
        assertTrue(adapter.getChosenInterestings().get(1).isSelectStatus());
        row.itemView.performClick();
        assertFalse(adapter.getChosenInterestings().get(1).isSelectStatus());
    }

    @Test
    public void theProfileListShowsOnlyTheChosenInterests() {
        InterestingListAdapter adapter = new InterestingListAdapter(context, interests);
        // Only Politics starts selected, so the count is 1 and position 0 maps to the first chosen
        // interest.
        assertEquals(1, adapter.getItemCount());
        assertEquals("การเมือง", ((TextView) bound(adapter, 0).itemView.findViewById(R.id.txvName)).getText().toString());

        // The adapter reads the same list objects, so marking Sports selected and calling update()
        // brings the count to 2.
        interests.get(1).setSelectStatus(true);
        adapter.update();
        assertEquals(2, adapter.getItemCount());
    }
}
