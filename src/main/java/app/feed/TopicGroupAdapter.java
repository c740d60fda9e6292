/*
 * Renders the feed as a vertical list of topic groups. Each group has a title, a load-more label
 * and a nested list of its items. On each bind, the adapter-wide viewType decides whether the
 * nested list is a two-column grid of FeedAdapter cards or a linear list of FeedLinearAdapter or
 * FeedHorizontalAdapter rows. All inner item taps and load-more taps go to one TopicGroupListener.
 * Item taps are tagged with the group's topic id.
 */
package app.feed;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.MyFeed.MyFeedTopicGroup;
import th.or.torlanor.thaipbsnews.R;

public class TopicGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<MyFeedTopicGroup> groups;
    private final Context context;

    private int viewType = 0;
    public static int TYPE_GRID = 0;
    public static int TYPE_LINEAR = 1;
    public static int TYPE_HORIZONTAL = 2;

    private TopicGroupListener listener;

    /**
     * Any viewType other than TYPE_GRID or TYPE_LINEAR is handled as TYPE_HORIZONTAL in
     * onBindViewHolder.
     */
    public TopicGroupAdapter(final Context context, final ArrayList<MyFeedTopicGroup> groups, final int viewType, final TopicGroupListener listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
        this.viewType = viewType;
    }

    /**
     * This only stores the new type. Rows already on screen keep their old layout until they are
     * bound again, for example after the adapter is notified.
     */
    public void setViewType(final int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final GroupViewHolder groupHolder = (GroupViewHolder) holder;

        if (context.getResources().getBoolean(R.bool.iseng)) {
            groupHolder.title.setText(groups.get(position).getTitleEn());
        } else {
            groupHolder.title.setText(groups.get(position).getTitleTh());
        }

        // With nested scrolling off, the outer list does all the scrolling. Up to 20 off-screen
        // inner rows are kept for reuse.
        groupHolder.recyclerView.setHasFixedSize(true);
        groupHolder.recyclerView.setItemViewCacheSize(20);
        groupHolder.recyclerView.setDrawingCacheEnabled(true);
        groupHolder.recyclerView.setNestedScrollingEnabled(false);

        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

        // The layout manager, the padding and the inner adapter are all replaced on every bind, so
        // a recycled holder never keeps the previous group's layout or items.
        if (viewType == TYPE_GRID) {

            // The grid gets 10dp of side padding, which is 20 pixels on each side at density 2.0.
            // The other branches set the padding back to zero, so a recycled grid row loses it.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            groupHolder.recyclerView.setPadding(padding, 0, padding, 0);
            groupHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

            adapter = new FeedAdapter(context, groups.get(position), new FeedAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(MyFeedTopicGroup.DataBean topic) {
                    // The group's topic id is read when the tap happens, from the position
                    // captured at bind time.
                    listener.onTopicItemClick(topic, groups.get(position).getTopicId());
                }
            });

        } else if (viewType == TYPE_LINEAR) {

            groupHolder.recyclerView.setPadding(0, 0, 0, 0);
            groupHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));

            adapter = new FeedLinearAdapter(context, groups.get(position), new FeedAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(MyFeedTopicGroup.DataBean item) {
                    listener.onTopicItemClick(item, groups.get(position).getTopicId());
                }
            });

        } else {

            groupHolder.recyclerView.setPadding(0, 0, 0, 0);
            groupHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));

            adapter = new FeedHorizontalAdapter(context, groups.get(position), new FeedAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(MyFeedTopicGroup.DataBean item) {
                    listener.onTopicItemClick(item, groups.get(position).getTopicId());
                }
            });
        }

        groupHolder.recyclerView.setAdapter(adapter);

        // The whole group is passed, so the receiver has its id and titles without another lookup.
        groupHolder.loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLoadMoreClick(groups.get(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Every row uses the group layout whatever viewType is passed.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myfeed_group, parent, false);
        return new GroupViewHolder(view);
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TextView title;
        TextView loadMore;

        public GroupViewHolder(final View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.txvTitleMyFeedGroup);
            loadMore = (TextView) itemView.findViewById(R.id.txvLoadMore);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recListMyFeed);
        }

        /**
         * Rebuilds every row of the inner list from its current data. The holder must already have
         * been bound, because the inner adapter is set in onBindViewHolder.
         */
        public void refreshList() {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

    }

    public interface TopicGroupListener {
        void onLoadMoreClick(MyFeedTopicGroup topicGroup);

        void onTopicItemClick(MyFeedTopicGroup.DataBean topic, String topicId);
    }
}
