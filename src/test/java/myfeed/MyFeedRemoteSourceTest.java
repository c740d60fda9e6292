/*
 * Drives MyFeedRemoteSource with a View that records each callback. The await helper clears the
 * loaded flag, makes one call and waits for the next callback, so each step reads fresh results.
 * follow first saves the followed topics and tags through TopicRepository. The tests cover the
 * empty cases that must give no feed, and the greeting card's name for a guest and for a signed-in
 * user.
 */
package myfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import testing.SignIn;
import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.MyFeed.GetGreetingCardResultModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.MyFeedTopicGroup;
import topics.TopicRepositoryTest;
import util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class MyFeedRemoteSourceTest {

    /** Records each callback; "loaded" turns true on every one. */
    static class View implements MyFeedView {
        boolean loaded;
        ArrayList<MyFeedTopicGroup> feed;
        ArrayList<MyFeedTopicGroup.DataBean> more;
        GetGreetingCardResultModel.Body.Result.Data card;

        public void showMyFeed(ArrayList<MyFeedTopicGroup> topic) {
            feed = topic;
            loaded = true;
        }

        public void showLoadMoreResult(ArrayList<MyFeedTopicGroup.DataBean> result, int categoryId, String categorySubId) {
            more = result;
            loaded = true;
        }

        public void showGreetingCard(GetGreetingCardResultModel.Body.Result.Data data) {
            card = data;
            loaded = true;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final View view = new View();
    /**
     * Fields are built for each test instance, so every test gets a new view and a source bound to
     * it.
     */
    private final MyFeedRemoteSource source = new MyFeedRemoteSource(context, view);

    private void await(Runnable call) {
        // Cleared first, so a callback from an earlier call cannot end this wait.
        view.loaded = false;
        call.run();
        Wait.until(() -> view.loaded);
    }

    private void follow(Integer[] topicIds, Integer[] tagIds) {
        TopicRepositoryTest.View topicsView = new TopicRepositoryTest.View();
        new topics.TopicRepository(context, topicsView).updateMyFeed(new ArrayList<>(Arrays.asList(topicIds)), new ArrayList<>(Arrays.asList(tagIds)));
        // The save finishes asynchronously; the "saved" event marks it done, so the feed read next
        // sees the new lists.
        Wait.until(() -> "saved".equals(topicsView.event));
    }

    @Test
    public void noTopicsOrNoTokenGiveNoFeed() {
        SignIn.as(RuntimeEnvironment.getApplication(), "ben@example.com", "ben12345");
        // Following nothing gives a null feed.
        follow(new Integer[0], new Integer[0]);
        await(source::loadMyFeed);
        assertNull(view.feed);

        // With an empty token, both the feed and load-more come back null.
        Prefs.putString(context, "token", "");
        await(source::loadMyFeed);
        assertNull(view.feed);
        // The arguments are passed as given; only the null result is checked.
        await(() -> source.loadMoreMyFeed(1, 1, "101", "2024-05-07 08:00:00"));
        assertNull(view.more);
    }

    @Test
    public void theGreetingCardNamesTheUserOrTheGuest() {
        Backend.start();
        await(source::loadGreetingCard);
        // Signed out, the card greets the guest name the backend returns.
        assertEquals("Guest", view.card.getName());

        SignIn.as(RuntimeEnvironment.getApplication(), "anna@example.com", "anna1234");
        await(source::loadGreetingCard);
        // After sign-in, the card carries the account's display name.
        assertEquals("Anna Lee", view.card.getName());
    }
}
