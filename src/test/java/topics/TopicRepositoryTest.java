/*
 * Exercises the topic repository against the local backend through a recording view: each callback
 * stores its data and sets an event name, and await clears that name, runs a call and waits until
 * some callback has fired. One test saves followed topic and tag ids for one user and reads them
 * back both as the user's own list and as marks in the whole catalogue. The other checks that
 * refused saves, and loads with an unknown token, end in the error branch or empty results.
 */
package topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.MyFeed.MyTopicResultModel;

@RunWith(RobolectricTestRunner.class)
public class TopicRepositoryTest {

    /** Records what the repository reports (also used to set the follow list in other tests). */
    public static class View implements AddTopicsView {
        public String event;
        ArrayList<MyTopicResultModel.MyTopic> catalogue;
        ArrayList<Integer> topicIds, tagIds;
        public ArrayList<MyTopicResultModel.SubTopic> mine;

        public ArrayList<Integer> getTagIds() { return null; }
        public ArrayList<Integer> getTopicIds() { return null; }
        public boolean hasChanges() { return false; }
        public void markSaved() { }
        public void reloadTopics() { }
        public void onSaveSuccess() { event = "saved"; }
        public void showError() { event = "error"; }
        public void onTopicsLoaded(ArrayList<MyTopicResultModel.MyTopic> topics, ArrayList<Integer> topicIds, ArrayList<Integer> tagIds) {
            catalogue = topics;
            this.topicIds = topicIds;
            this.tagIds = tagIds;
            event = "catalogue";
        }
        public void showTopics(ArrayList<MyTopicResultModel.SubTopic> topics) {
            mine = topics;
            event = "mine";
        }
    }

    private final View view = new View();
    /**
     * JUnit builds the class once per test method, so each test gets a fresh view and repository.
     */
    private final TopicRepository repository = new TopicRepository(RuntimeEnvironment.getApplication(), view);

    private void await(Runnable call) {
        // Cleared before the call so a stale event from an earlier call cannot end the wait.
        view.event = null;
        call.run();
        Wait.until(() -> view.event != null);
    }

    private static ArrayList<Integer> ids(Integer... ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }

    @Test
    public void savedTopicsComeBackInTheirOrderInBothTabs() {
        SignIn.as(RuntimeEnvironment.getApplication(), "anna@example.com", "anna1234");
        // The two lists have equal length, since a length mismatch is refused in the next test.
        await(() -> repository.updateMyFeed(ids(22, 11), ids(202, 101)));
        assertEquals("saved", view.event);

        await(repository::fetchMyFeedTopics);
        assertEquals(2, view.mine.size());
        // Order is kept: topic 22, saved first, comes first, and the second entry carries tag 101.
        assertEquals(22, view.mine.get(0).getTopicId());
        assertEquals(101, view.mine.get(1).getTagId());

        await(repository::fetchTopics);
        // The selections come back in save order, not sorted.
        assertEquals(ids(22, 11), view.topicIds);
        assertEquals(ids(202, 101), view.tagIds);
        // The catalogue marks exactly the followed topics.
        int marked = 0;
        for (MyTopicResultModel.MyTopic category : view.catalogue) {
            for (MyTopicResultModel.SubTopic t : category.getData()) {
                // Each marked topic must be among the followed ids, and the total of two means no
                // other topic is marked.
                if (t.isMyfeedTopicStatus()) {
                    marked++;
                    assertTrue(view.topicIds.contains(t.getTopicId()));
                }
            }
        }
        assertEquals(2, marked);
    }

    @Test
    public void aRefusedSaveOrLoadReportsTheErrorBranch() {
        SignIn.as(RuntimeEnvironment.getApplication(), "ben@example.com", "ben12345");
        // An unknown topic, and lists of different lengths, are refused.
        await(() -> repository.updateMyFeed(ids(99), ids(999)));
        assertEquals("error", view.event);
        await(() -> repository.updateMyFeed(ids(11, 12), ids(101)));
        assertEquals("error", view.event);
        // A refused load gives no catalogue and empty selections, or an empty list of my topics.
        util.Prefs.putString(RuntimeEnvironment.getApplication(), "token", "no-such-token");
        await(repository::fetchTopics);
        // On a refused catalogue load the catalogue is null while the id lists arrive empty.
        assertNull(view.catalogue);
        assertTrue(view.topicIds.isEmpty());
        await(repository::fetchMyFeedTopics);
        assertTrue(view.mine.isEmpty());
    }
}
