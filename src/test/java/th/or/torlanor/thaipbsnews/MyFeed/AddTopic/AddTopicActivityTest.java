/*
 * Drives the add-topic screen end to end on Robolectric, checking what each action leaves saved on
 * the backend. Before each test, a fixed set of followed topics is written through
 * TopicRepository, and the test waits for its "saved" event. The tests then find a tab's
 * RecyclerView through the fragment manager, act on its rows, press Save or switch tabs, and read
 * the followed topics back as a comma-joined id string. Both the setup and the checks go through
 * the same repository, so every assertion compares topic ids in their saved order.
 */
package th.or.torlanor.thaipbsnews.MyFeed.AddTopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import app.feed.SubTopicSortAdapter;
import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.MyFeed.MyTopicResultModel;
import th.or.torlanor.thaipbsnews.R;
import topics.AddTopicsFragment;
import topics.MyTopicsFragment;
import topics.TopicRepository;
import topics.TopicRepositoryTest;

@RunWith(RobolectricTestRunner.class)
public class AddTopicActivityTest {

    /**
     * Runs before every test, so each one starts from the same three followed topics in the order
     * 11, 21, 12.
     */
    @Before
    public void followThreeTopics() {
        Host.start();
        SignIn.as(RuntimeEnvironment.getApplication(), "anna@example.com", "anna1234");
        TopicRepositoryTest.View view = new TopicRepositoryTest.View();
        // The first list holds the topic ids 11, 21, 12 that later assertions compare against; the
        // second list is passed through unchanged.
        new TopicRepository(RuntimeEnvironment.getApplication(), view)
                .updateMyFeed(new ArrayList<>(Arrays.asList(11, 21, 12)), new ArrayList<>(Arrays.asList(101, 201, 102)));
        // The save runs asynchronously, so the test blocks until the view records the "saved"
        // event; without this wait, the screen could load the feed before it is written.
        Wait.until(() -> "saved".equals(view.event));
    }

    /**
     * Reads the saved feed back through a fresh repository and view, so the result reflects the
     * backend and not the screen's own state.
     */
    private static String myTopics() {
        TopicRepositoryTest.View view = new TopicRepositoryTest.View();
        new TopicRepository(RuntimeEnvironment.getApplication(), view).fetchMyFeedTopics();
        // Any event ends the wait, whether or not the fetch succeeded; the id string is built from
        // whatever view.mine holds at that point.
        Wait.until(() -> view.event != null);
        StringBuilder s = new StringBuilder();
        // The separator is added only once the builder is non-empty, so [21, 12, 11] becomes
        // "21,12,11" and an empty list becomes "".
        for (MyTopicResultModel.SubTopic t : view.mine) s.append(s.length() == 0 ? "" : ",").append(t.getTopicId());
        return s.toString();
    }

    /**
     * The flag is passed as the "isFirstEmptyMyFeed" extra; setup() runs the activity through its
     * start-up lifecycle before it is returned.
     */
    private static AddTopicActivity open(boolean firstEmptyFeed) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTopicActivity.class).putExtra("isFirstEmptyMyFeed", firstEmptyFeed);
        return Robolectric.buildActivity(AddTopicActivity.class, intent).setup().get();
    }

    /** The tab fragment's topic list once its topics have come. */
    private static RecyclerView topicList(AddTopicActivity activity, Class<? extends Fragment> tab) {
        // A one-element array holds the result because the lambda can only capture effectively
        // final locals.
        RecyclerView[] list = new RecyclerView[1];
        Wait.until(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) list[0] = f.getView().findViewById(R.id.recTopic);
            }
            // The wait ends only when row 0 is bound, so callers can index row 0 at once; a tab
            // with no topics never meets this, and the empty-feed test uses its own wait for that
            // reason.
            return list[0] != null && list[0].getAdapter() != null && list[0].findViewHolderForAdapterPosition(0) != null;
        });
        return list[0];
    }

    /**
     * Save is a sibling of the list, so it is found through the list's parent view.
     */
    private static void save(AddTopicActivity activity, RecyclerView list) {
        ((android.view.View) list.getParent()).findViewById(R.id.txvSave).performClick();
        // A successful save must both close the screen and report RESULT_OK; either one missing
        // fails the test here.
        Wait.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void myTopicsAreDraggedByTheHandleAndSavedInTheirNewOrder() {
        AddTopicActivity activity = open(false);
        RecyclerView list = topicList(activity, MyTopicsFragment.class);
        // The tab shows exactly the three topics saved in setup.
        assertEquals(3, list.getAdapter().getItemCount());
        SubTopicSortAdapter.SortingViewHolder first = (SubTopicSortAdapter.SortingViewHolder) list.findViewHolderForAdapterPosition(0);
        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN at (5, 5) is sent straight to the sorting handle, as the start of a finger
        // drag.
        first.itemView.findViewById(R.id.imvSorting_MyTopicSorting).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The handle starts the helper's drag, which marks the row.
        assertEquals(Color.GRAY, ((ColorDrawable) first.itemView.findViewById(R.id.llyRow).getBackground()).getColor());
        ((SubTopicSortAdapter) list.getAdapter()).onItemMove(0, 2);
        save(activity, list);
        // The saved order matches the order after the move.
        assertEquals("21,12,11", myTopics());
    }

    @Test
    public void aDeleteAfterADragRemovesTheTappedTopic() {
        AddTopicActivity activity = open(false);
        RecyclerView list = topicList(activity, MyTopicsFragment.class);
        // As the drag helper moves it: 11,21,12 becomes 21,12,11 without a rebind.
        ((SubTopicSortAdapter) list.getAdapter()).onItemMove(0, 2);
        // Drains the main looper so that the moved rows settle before a row is looked up by its
        // position.
        shadowOf(Looper.getMainLooper()).idle();
        // After the move, position 1 holds topic 12, so the tap must delete 12 and not the row
        // that was bound there before the move.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imvDelete).performClick();
        save(activity, list);
        // Deleting 12 from 21, 12, 11 leaves 21, 11; this shows the delete follows the moved
        // order.
        assertEquals("21,11", myTopics());
    }

    @Test
    public void theAddTabPicksASubTopicAndSavesIt() {
        AddTopicActivity activity = open(true);
        // Opening with the empty-feed flag lands on tab 1 instead of the followed-topics tab.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pagerMyTopic)).getCurrentItem());
        RecyclerView categories = topicList(activity, AddTopicsFragment.class);
        // Row 1 of the categories list holds its own nested sub-topic list.
        RecyclerView lifestyle = categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recListMyFeed);
        // The nested list fills after its parent row, so the test waits again before it touches
        // row 2.
        Wait.until(() -> lifestyle.findViewHolderForAdapterPosition(2) != null);
        lifestyle.findViewHolderForAdapterPosition(2).itemView.performClick();
        save(activity, categories);
        // The picked sub-topic (23) is saved after the three that were already followed.
        assertEquals("11,21,12,23", myTopics());
    }

    @Test
    public void leavingATabWithChangesAsksToDiscardOrSave() {
        AddTopicActivity activity = open(false);
        RecyclerView list = topicList(activity, MyTopicsFragment.class);
        ViewPager pager = activity.findViewById(R.id.pagerMyTopic);

        // Deleting row 0 removes 11 only on screen; nothing is saved yet.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imvDelete).performClick();
        // Leaving the tab with an unsaved change brings up an alert, whose negative button
        // discards the change.
        pager.setCurrentItem(1, false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Discarding reloads the tab that was left.
        Wait.until(() -> list.getAdapter().getItemCount() == 3);

        // The same deletion is made again; this time the positive button saves it.
        pager.setCurrentItem(0, false);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imvDelete).performClick();
        pager.setCurrentItem(1, false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The save from the dialog runs asynchronously, so the backend is polled until 11 is gone.
        Wait.until(() -> "21,12".equals(myTopics()));
        // The saved change is reported, so the feed reloads when the screen is left.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Saving from the dialog sets the result but, unlike the Save button, keeps the screen
        // open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void afterTheScreenIsRecreatedLeavingATabWithChangesStillAsks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTopicActivity.class);
        // The intent carries no "isFirstEmptyMyFeed" extra here.
        ActivityController<AddTopicActivity> controller = Robolectric.buildActivity(AddTopicActivity.class, intent).setup();
        // As on a rotation: the pager's tabs come back from the fragment manager.
        controller.recreate();
        AddTopicActivity activity = controller.get();
        RecyclerView list = topicList(activity, MyTopicsFragment.class);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imvDelete).performClick();
        ((ViewPager) activity.findViewById(R.id.pagerMyTopic)).setCurrentItem(1, false);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof AlertDialog);
        // The prompt after recreation shows the save_beforchange text, the same prompt as before
        // the screen was recreated.
        assertEquals(activity.getString(R.string.save_beforchange), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void savingMyTopicsWithNoneFollowedKeepsTheScreenOpen() {
        TopicRepositoryTest.View none = new TopicRepositoryTest.View();
        // Two empty lists clear the followed topics before the screen opens.
        new TopicRepository(RuntimeEnvironment.getApplication(), none).updateMyFeed(new ArrayList<>(), new ArrayList<>());
        Wait.until(() -> "saved".equals(none.event));
        AddTopicActivity activity = open(false);
        android.view.View[] save = new android.view.View[1];
        // The (empty) lists have come once the tabs' loading dialogs are gone.
        Wait.until(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyTopicsFragment && f.getView() != null) save[0] = f.getView().findViewById(R.id.txvSave);
            }
            // topicList cannot be used because row 0 never appears; instead the wait ends once
            // Save is found and no dialog shown so far is still on screen.
            return save[0] != null && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
        });
        save[0].performClick();
        // Drains pending main-thread work so that any close from the click would already have
        // happened.
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing followed, Save neither closes the screen nor writes anything, so the feed
        // still reads "".
        assertFalse(activity.isFinishing());
        assertEquals("", myTopics());
    }
}
