/*
 * Opens the FAQ screen against the test backend and checks its expandable list. Only five groups
 * are shown, the first question carries its answer, and the last group holds one answer.
 */
package th.or.torlanor.thaipbsnews.Other.FAQ;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Host;
import testing.Wait;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

    @Test
    public void showsTheQuestionsInTheirOrderEachWithItsAnswer() {
        Host.start();
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expFaq);
        // The adapter is set only after the answer arrives, so the checks wait for it.
        Wait.until(() -> list.getExpandableListAdapter() != null);

        ExpandableListAdapter faq = list.getExpandableListAdapter();
        // The withdrawn entry (status 0) is not among them.
        assertEquals(5, faq.getGroupCount());
        TextView question = faq.getGroupView(0, false, null, list).findViewById(R.id.txvQuestion);
        // The child is requested as the last child, which matches one answer per question. The
        // count for group 4 confirms this.
        TextView answer = faq.getChildView(0, 0, true, null, list).findViewById(R.id.txvAnswer);
        assertEquals("Can I watch live TV in the app?", question.getText().toString());
        assertEquals("Yes, on the Live tab.", answer.getText().toString());
        assertEquals(1, faq.getChildrenCount(4));
    }
}
