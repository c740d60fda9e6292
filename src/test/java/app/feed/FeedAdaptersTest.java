/*
 * Robolectric tests for the three card adapters and for TopicGroupAdapter, all fed the same topic
 * group that Gson parses from a JSON literal with one "News" item and one "program" item. The bind
 * helper creates a view holder and binds one position without any RecyclerView layout pass, so
 * assertions read the bound item view directly. Every card adapter shares one click listener that
 * appends to the clicked list. Because of that, the order and count of taps decide what the later
 * assertions see. The group test rebinds one holder after each view-type change to check that the
 * nested list's adapter and layout are swapped.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import th.or.torlanor.thaipbsnews.Model.MyFeed.MyFeedTopicGroup;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class FeedAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout parent = new FrameLayout(activity);
    /**
     * Single-quoted JSON parses because Gson's fromJson(String) reads leniently. Position 0 is
     * type 'News' and position 1 is type 'program', and the play-icon assertions depend on that
     * order.
     */
    private final MyFeedTopicGroup group = new Gson().fromJson("{'categoryId':1,'categorySubId':'101','topicId':'11',"
            + "'titleEn':'Politics','titleTh':'Kan mueang','data':["
            + "{'id':1,'type':'News','title':'Tram line','publishTime':'7 May','shareurl':'https://news.example/1'},"
            + "{'id':31,'type':'program','title':'Debate night','publishTime':'5 May','shareurl':'https://news.example/31'}]}",
            MyFeedTopicGroup.class);
    /**
     * Records each DataBean handed to the click listener, in tap order. The tests compare entries
     * by identity with assertSame.
     */
    private final ArrayList<MyFeedTopicGroup.DataBean> clicked = new ArrayList<>();

    /**
     * Always requests view type 0, and the holder is never attached to a RecyclerView, so only the
     * adapter's own create and bind code runs.
     */
    private View bind(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void everyCardSizeHidesThePlayIconOnlyForNewsAndHandsOnTheTappedItem() {
        FeedAdapter.OnItemClickListener listener = clicked::add;
        // The same checks run against all three card sizes, one after another, with the shared
        // listener.
        for (RecyclerView.Adapter<RecyclerView.ViewHolder> adapter : Arrays.asList(new FeedAdapter(activity, group, listener),
                new FeedLinearAdapter(activity, group, listener), new FeedHorizontalAdapter(activity, group, listener))) {
            assertEquals(2, adapter.getItemCount());
            View news = bind(adapter, 0);
            // A News item leaves the play icon INVISIBLE rather than GONE, so the icon still takes
            // its layout space.
            assertEquals(View.INVISIBLE, news.findViewById(R.id.imvPlay).getVisibility());
            View program = bind(adapter, 1);
            assertEquals(View.VISIBLE, program.findViewById(R.id.imvPlay).getVisibility());
            // The click goes to the whole card view, not to a child view.
            program.performClick();
            // assertSame requires the listener to receive the group's own DataBean object, not an
            // equal copy.
            assertSame(group.getData().get(1), clicked.get(clicked.size() - 1));
        }
        // One tap per adapter: three adapters give three entries.
        assertEquals(3, clicked.size());
        // A fresh linear card at position 0 shows the item's title and publishTime in its two text
        // views.
        View news = bind(new FeedLinearAdapter(activity, group, listener), 0);
        assertEquals("Tram line", ((TextView) news.findViewById(R.id.txvTitleNews_MyFeedMid)).getText().toString());
        assertEquals("7 May", ((TextView) news.findViewById(R.id.txvSubTitleNews_MyFeedMid)).getText().toString());
    }

    @Test
    public void theLargeCardSharesItsItemsLink() {
        bind(new FeedHorizontalAdapter(activity, group, clicked::add), 1).findViewById(R.id.imvShareNews).performClick();
        // The share button starts a chooser; the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the shareurl of item 31, the item bound at position 1.
        assertEquals("https://news.example/31", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theViewTypeChoosesEachGroupsCardsAndTheGroupAnswersForItsTaps() {
        ArrayList<String> events = new ArrayList<>();
        TopicGroupAdapter adapter = new TopicGroupAdapter(activity, new ArrayList<>(Arrays.asList(group)), TopicGroupAdapter.TYPE_GRID,
                new TopicGroupAdapter.TopicGroupListener() {
                    @Override
                    public void onLoadMoreClick(MyFeedTopicGroup topicGroup) {
                        events.add("more " + topicGroup.getCategorySubId());
                    }

                    @Override
                    public void onTopicItemClick(MyFeedTopicGroup.DataBean topic, String topicId) {
                        events.add("item " + topic.getId() + " of " + topicId);
                    }
                });
        // The group adapter holds one group, so position 0 is its only row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        RecyclerView cards = holder.itemView.findViewById(R.id.recListMyFeed);
        // The header shows titleTh, not titleEn.
        assertEquals("Kan mueang", ((TextView) holder.itemView.findViewById(R.id.txvTitleMyFeedGroup)).getText().toString());
        assertTrue(cards.getAdapter() instanceof FeedAdapter);
        // Grid mode lays the cards out two per row.
        assertEquals(2, ((GridLayoutManager) cards.getLayoutManager()).getSpanCount());

        // Changing the type alone does not alter the row; the holder has to be bound again before
        // the nested list changes.
        adapter.setViewType(TopicGroupAdapter.TYPE_LINEAR);
        adapter.onBindViewHolder(holder, 0);
        assertTrue(cards.getAdapter() instanceof FeedLinearAdapter);
        // Linear mode leaves the nested list with no left padding.
        assertEquals(0, cards.getPaddingLeft());

        adapter.setViewType(TopicGroupAdapter.TYPE_HORIZONTAL);
        adapter.onBindViewHolder(holder, 0);
        assertTrue(cards.getAdapter() instanceof FeedHorizontalAdapter);

        // Load more reports the group itself; the listener logs its categorySubId, "101".
        holder.itemView.findViewById(R.id.txvLoadMore).performClick();
        // A card is made through whatever adapter the nested list now holds, the horizontal one,
        // and bound at position 1. Its tap reaches the group listener with item 31 and the group's
        // topicId "11".
        RecyclerView.ViewHolder card = cards.getAdapter().onCreateViewHolder(cards, 0);
        cards.getAdapter().onBindViewHolder(card, 1);
        card.itemView.performClick();
        assertEquals(Arrays.asList("more 101", "item 31 of 11"), events);
    }
}
