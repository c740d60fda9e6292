/*
 * Robolectric tests for the topic picker. MyTopicAdapter shows one row per category and puts a
 * SubTopicAdapter grid inside each row, and SubTopicSortAdapter reorders topics when
 * ItemMoveCallback reports a drag. The topics helper builds the sub-topic JSON, so each test
 * controls which topic is hidden and which is selected. The grid tests check the text, visibility
 * and alpha a tap changes, including when a row holder is reused for another category. The drag
 * test checks that moves rewrite the list passed in by the caller.
 */
package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import th.or.torlanor.thaipbsnews.Model.MyFeed.MyTopicResultModel;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class TopicAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout parent = new FrameLayout(activity);
    private final Gson gson = new Gson();

    /**
     * Topic i gets topicId 11+i and tagId 101+i. Only the second topic has isShowTh 0, and only
     * the first starts selected. For example, topics("Sport", "Hidden") gives {11, 101, Sport, 1,
     * true} and {12, 102, Hidden, 0, false}. Titles go in as-is between single quotes.
     */
    private ArrayList<MyTopicResultModel.SubTopic> topics(String... titles) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < titles.length; i++) {
            // append(i == 0) writes the boolean as the JSON literal true or false.
            json.append(i == 0 ? "" : ",").append("{'topicId':").append(11 + i).append(",'tagId':").append(101 + i)
                    .append(",'titleTh':'").append(titles[i]).append("','isShowTh':").append(i == 1 ? 0 : 1)
                    .append(",'myfeedTopicStatus':").append(i == 0).append('}');
        }
        // The TypeToken subclass keeps the generic element type, which a plain class literal would
        // lose to erasure.
        return gson.fromJson(json.append(']').toString(), new TypeToken<ArrayList<MyTopicResultModel.SubTopic>>() { }.getType());
    }

    @Test
    public void aSubTopicShowsItsTitleByFlagAndATapTogglesItsSelection() {
        // The category's data is the topic list serialized back to JSON and spliced into the
        // category literal.
        MyTopicResultModel.MyTopic category = gson.fromJson("{'categoryId':2,'titleEn':'Lifestyle','data':"
                + gson.toJson(topics("Sport", "Hidden")) + "}", MyTopicResultModel.MyTopic.class);
        ArrayList<String> taps = new ArrayList<>();
        // The listener records the title, the category id and the selection flag as they are at
        // the moment of the callback.
        MyTopicAdapter rows = new MyTopicAdapter(activity, new ArrayList<>(Arrays.asList(category)),
                (topic, categoryId) -> taps.add(topic.getTitleTh() + " in " + categoryId + " was " + topic.isMyfeedTopicStatus()));
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(parent, 0);
        rows.onBindViewHolder(row, 0);
        // After binding, the row's nested list holds the grid adapter for that category's topics.
        RecyclerView.Adapter<RecyclerView.ViewHolder> grid = ((RecyclerView) row.itemView.findViewById(R.id.recListMyFeed)).getAdapter();
        assertTrue(grid instanceof SubTopicAdapter);

        RecyclerView.ViewHolder selected = grid.onCreateViewHolder(parent, 0);
        grid.onBindViewHolder(selected, 0);
        assertEquals("Sport", ((TextView) selected.itemView.findViewById(R.id.txvMyTopic)).getText().toString());
        assertEquals(View.VISIBLE, selected.itemView.findViewById(R.id.imvImageSelect_MyTopicSelect).getVisibility());
        RecyclerView.ViewHolder hidden = grid.onCreateViewHolder(parent, 0);
        grid.onBindViewHolder(hidden, 1);
        // A topic with isShowTh 0 shows an empty title.
        assertEquals("", ((TextView) hidden.itemView.findViewById(R.id.txvMyTopic)).getText().toString());
        assertEquals(View.GONE, hidden.itemView.findViewById(R.id.imvImageSelect_MyTopicSelect).getVisibility());
        // An unselected topic has no select mark and its image is dimmed to 0.6 alpha.
        assertEquals(0.6f, hidden.itemView.findViewById(R.id.imvImage_MyTopicSelect).getAlpha(), 0.001f);

        selected.itemView.performClick();
        // The callback saw the flag still true, so the listener runs before the selection is
        // flipped.
        assertEquals(Arrays.asList("Sport in 2 was true"), taps);
        // The tap then flips the flag in the category's own model object, and the select mark is
        // hidden.
        assertFalse(category.getData().get(0).isMyfeedTopicStatus());
        assertEquals(View.GONE, selected.itemView.findViewById(R.id.imvImageSelect_MyTopicSelect).getVisibility());
    }

    @Test
    public void aRecycledCategoryRowShowsAndReportsItsOwnSubTopics() {
        MyTopicResultModel.MyTopic news = gson.fromJson("{'categoryId':1,'titleEn':'News','data':"
                + gson.toJson(topics("Politics")) + "}", MyTopicResultModel.MyTopic.class);
        MyTopicResultModel.MyTopic lifestyle = gson.fromJson("{'categoryId':2,'titleEn':'Lifestyle','data':"
                + gson.toJson(topics("Sport")) + "}", MyTopicResultModel.MyTopic.class);
        ArrayList<String> taps = new ArrayList<>();
        MyTopicAdapter rows = new MyTopicAdapter(activity, new ArrayList<>(Arrays.asList(news, lifestyle)),
                (topic, categoryId) -> taps.add(topic.getTitleTh() + " in " + categoryId));
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(parent, 0);
        // Binding position 0 first means the grid already holds the News topics when the holder is
        // bound again.
        rows.onBindViewHolder(row, 0);
        // The same holder, recycled for the second category.
        rows.onBindViewHolder(row, 1);
        RecyclerView.Adapter<RecyclerView.ViewHolder> grid = ((RecyclerView) row.itemView.findViewById(R.id.recListMyFeed)).getAdapter();
        RecyclerView.ViewHolder cell = grid.onCreateViewHolder(parent, 0);
        grid.onBindViewHolder(cell, 0);
        // After rebinding, the grid shows the second category's topic, not the first.
        assertEquals("Sport", ((TextView) cell.itemView.findViewById(R.id.txvMyTopic)).getText().toString());
        cell.itemView.performClick();
        // The tap reports category 2, so the grid takes the category id from its latest bind.
        assertEquals(Arrays.asList("Sport in 2"), taps);
    }

    @Test
    public void draggingEditsTheCallersListInPlace() {
        ArrayList<MyTopicResultModel.SubTopic> list = topics("A", "B", "C", "D");
        ArrayList<RecyclerView.ViewHolder> dragged = new ArrayList<>();
        // The drag-start listener just records holders. The remove listener ignores its argument,
        // since removal is not exercised here.
        SubTopicSortAdapter adapter = new SubTopicSortAdapter(activity, list, dragged::add, removed -> { });
        ItemMoveCallback callback = new ItemMoveCallback(adapter);
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
        // Measuring and laying the list out creates holders for the visible positions. Without
        // this step, findViewHolderForAdapterPosition would return null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 2000);

        // Only vertical drags, started by the handle, never by a long press or a swipe.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0),
                callback.getMovementFlags(recycler, recycler.findViewHolderForAdapterPosition(0)));
        assertFalse(callback.isLongPressDragEnabled());
        assertFalse(callback.isItemViewSwipeEnabled());

        SubTopicSortAdapter.SortingViewHolder first = (SubTopicSortAdapter.SortingViewHolder) recycler.findViewHolderForAdapterPosition(0);
        // Entering the drag state paints the row gray.
        callback.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG);
        assertEquals(Color.GRAY, ((ColorDrawable) first.itemView.findViewById(R.id.llyRow).getBackground()).getColor());
        // Moving position 0 onto position 2 turns A B C D into B C A D: A ends at index 2 and B
        // and C shift up. The check reads the caller's own list object.
        assertTrue(callback.onMove(recycler, first, recycler.findViewHolderForAdapterPosition(2)));
        assertEquals("BCAD", titles(list));
        // clearView puts the row back to white once the drag ends.
        callback.clearView(recycler, first);
        assertEquals(Color.WHITE, ((ColorDrawable) first.itemView.findViewById(R.id.llyRow).getBackground()).getColor());
        // Called directly, onItemMove(3, 0) takes B C A D to D B C A: D moves to the front and the
        // rest shift down.
        adapter.onItemMove(3, 0);
        assertEquals("DBCA", titles(list));
    }

    private static String titles(ArrayList<MyTopicResultModel.SubTopic> list) {
        StringBuilder s = new StringBuilder();
        for (MyTopicResultModel.SubTopic t : list) s.append(t.getTitleTh());
        return s.toString();
    }
}
