package myfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        int moreCategoryId;
        String moreSubId;
        GetGreetingCardResultModel.Body.Result.Data card;

        public void showMyFeed(ArrayList<MyFeedTopicGroup> topic) {
            feed = topic;
            loaded = true;
        }

        public void showLoadMoreResult(ArrayList<MyFeedTopicGroup.DataBean> result, int categoryId, String categorySubId) {
            more = result;
            moreCategoryId = categoryId;
            moreSubId = categorySubId;
            loaded = true;
        }

        public void showGreetingCard(GetGreetingCardResultModel.Body.Result.Data data) {
            card = data;
            loaded = true;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final View view = new View();
    private final MyFeedRemoteSource source = new MyFeedRemoteSource(context, view);

    private void await(Runnable call) {
        view.loaded = false;
        call.run();
        Wait.until(() -> view.loaded);
    }

    private void follow(Integer[] topicIds, Integer[] tagIds) {
        TopicRepositoryTest.View topicsView = new TopicRepositoryTest.View();
        new topics.TopicRepository(context, topicsView).updateMyFeed(new ArrayList<>(Arrays.asList(topicIds)), new ArrayList<>(Arrays.asList(tagIds)));
        Wait.until(() -> "saved".equals(topicsView.event));
    }

    @Test
    public void theFeedHasAGroupPerFollowedTopicAndLoadMoreGoesOnAfterTheLastItem() {
        SignIn.as(RuntimeEnvironment.getApplication(), "anna@example.com", "anna1234");
        follow(new Integer[]{21, 11}, new Integer[]{201, 101});
        await(source::loadMyFeed);
        assertEquals(2, view.feed.size());
        assertEquals("Sport", view.feed.get(0).getTitleEn());
        MyFeedTopicGroup politics = view.feed.get(1);
        assertEquals("101", politics.getCategorySubId());
        assertEquals(4, politics.getData().size());

        // The next page starts after the last item shown and answers for the group asked.
        List<Integer> seen = new ArrayList<>();
        for (MyFeedTopicGroup.DataBean item : politics.getData()) seen.add(item.getId());
        MyFeedTopicGroup.DataBean last = politics.getData().get(3);
        await(() -> source.loadMoreMyFeed(politics.getCategoryId(), last.getId(), politics.getCategorySubId(), last.getLastUpdateTime()));
        assertEquals(politics.getCategoryId(), view.moreCategoryId);
        assertEquals("101", view.moreSubId);
        assertEquals(3, view.more.size());
        for (MyFeedTopicGroup.DataBean item : view.more) {
            assertTrue(item.getLastUpdateTime().compareTo(last.getLastUpdateTime()) < 0);
        }
        MyFeedTopicGroup.DataBean end = view.more.get(2);
        await(() -> source.loadMoreMyFeed(politics.getCategoryId(), end.getId(), politics.getCategorySubId(), end.getLastUpdateTime()));
        assertTrue(view.more.isEmpty());
    }

    @Test
    public void noTopicsOrNoTokenGiveNoFeed() {
        SignIn.as(RuntimeEnvironment.getApplication(), "ben@example.com", "ben12345");
        follow(new Integer[0], new Integer[0]);
        await(source::loadMyFeed);
        assertNull(view.feed);

        Prefs.putString(context, "token", "");
        await(source::loadMyFeed);
        assertNull(view.feed);
        await(() -> source.loadMoreMyFeed(1, 1, "101", "2024-05-07 08:00:00"));
        assertNull(view.more);
    }

    @Test
    public void theGreetingCardNamesTheUserOrTheGuest() {
        Backend.start();
        await(source::loadGreetingCard);
        assertEquals("Guest", view.card.getName());

        SignIn.as(RuntimeEnvironment.getApplication(), "anna@example.com", "anna1234");
        await(source::loadGreetingCard);
        assertEquals("Anna Lee", view.card.getName());
    }
}
