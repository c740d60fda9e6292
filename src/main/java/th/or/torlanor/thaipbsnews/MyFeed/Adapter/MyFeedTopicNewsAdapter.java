/*
 * Displays a list of topic groups, each row being a localized title above a nested RecyclerView of
 * that group's news items, drawn in one of three display modes. onBindViewHolder reads the stored
 * mode and configures the nested list: a two-column grid with side padding for SMALL, or a
 * vertical list otherwise. It then installs a fresh child adapter (small, mid or large) for that
 * row. Taps on child items go up through MyFeedListener with the group's topic id added, and the
 * load-more text passes up the whole group. The mode is read only during binding, so changing it
 * affects rows only as they are bound again.
 */
package th.or.torlanor.thaipbsnews.MyFeed.Adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.MyFeed.MyFeedTopicGroup;
import th.or.torlanor.thaipbsnews.R;

public class MyFeedTopicNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Display modes compared against mTypeView; any value other than SMALL or MID falls through to
     * the large layout.
     */
    public static int SMALL = 0;
    public static int MID = 1;
    public static int LARGE = 2;

    private final Context mContext;
    private final ArrayList<MyFeedTopicGroup> mObject;
    private MyFeedListener mListener;
    private int mTypeView;


    public MyFeedTopicNewsAdapter(Context context, ArrayList<MyFeedTopicGroup> object, int typeView, MyFeedListener listener) {
        mContext = context;
        mObject = object;
        mListener = listener;
        mTypeView = typeView;
    }

    /**
     * Only stores the mode; rows already on screen keep their old layout until they are rebound.
     */
    public void setTypeView(int typeView) {
        mTypeView = typeView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_myfeed_group, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // The boolean resource R.bool.iseng picks the English title, otherwise the Thai one.
        if (mContext.getResources().getBoolean(R.bool.iseng)) {
            viewHolder.txvTitle.setText(mObject.get(position).getTitleEn());
        } else {
            viewHolder.txvTitle.setText(mObject.get(position).getTitleTh());
        }

        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // outer list.
        viewHolder.recListMyFeed.setHasFixedSize(true);
        viewHolder.recListMyFeed.setItemViewCacheSize(20);
        viewHolder.recListMyFeed.setDrawingCacheEnabled(true);
        viewHolder.recListMyFeed.setNestedScrollingEnabled(false);

        if (mTypeView == SMALL) {
            // Converts 10dp to pixels using the screen density, e.g. density 2.0 gives 20.0, then
            // cast to 20 px.
            float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics());
            viewHolder.recListMyFeed.setPadding((int) dp, 0, (int) dp, 0);

            viewHolder.recListMyFeed.setLayoutManager(new GridLayoutManager(mContext, 2));
            // Each bind creates a new child adapter, so a recycled holder shows the group at its
            // current position.
            viewHolder.recListMyFeed.setAdapter(new MyFeedSmallAdapter(mContext, mObject.get(position), new MyFeedSmallAdapter.MyFeedItemListener() {
                @Override
                public void onClickMyFeed(MyFeedTopicGroup.DataBean data) {
                    // Adds the row's topic id to the clicked item before passing it to the outer
                    // listener.
                    mListener.onClickMyFeed(data, mObject.get(position).getTopicId());
                }
            }));
        } else if (mTypeView == MID) {
            viewHolder.recListMyFeed.setPadding(0, 0, 0, 0);
            viewHolder.recListMyFeed.setLayoutManager(new LinearLayoutManager(mContext));
            // The mid and large adapters take the small adapter's listener type, so all three
            // modes share one click path.
            viewHolder.recListMyFeed.setAdapter(new MyFeedMidAdapter(mContext, mObject.get(position), new MyFeedSmallAdapter.MyFeedItemListener() {
                @Override
                public void onClickMyFeed(MyFeedTopicGroup.DataBean data) {
                    mListener.onClickMyFeed(data, mObject.get(position).getTopicId());
                }
            }));
        } else {
            viewHolder.recListMyFeed.setPadding(0, 0, 0, 0);
            viewHolder.recListMyFeed.setLayoutManager(new LinearLayoutManager(mContext));
            viewHolder.recListMyFeed.setAdapter(new MyFeedLargeAdapter(mContext, mObject.get(position), new MyFeedSmallAdapter.MyFeedItemListener() {
                @Override
                public void onClickMyFeed(MyFeedTopicGroup.DataBean data) {
                    mListener.onClickMyFeed(data, mObject.get(position).getTopicId());
                }
            }));
        }

        viewHolder.txvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the whole group up, leaving loading of further items to the listener.
                mListener.onClickLoadMore(mObject.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mObject.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txvTitle;
        TextView txvLoadMore;
        RecyclerView recListMyFeed;

        public ViewHolder(View itemView) {
            super(itemView);
            txvTitle = itemView.findViewById(R.id.txvTitleMyFeedGroup);
            txvLoadMore = itemView.findViewById(R.id.txvLoadMore);
            recListMyFeed = itemView.findViewById(R.id.recListMyFeed);
        }

        /**
         * Refreshes the nested list; it needs the adapter that onBindViewHolder sets, so call it
         * only on a bound holder.
         */
        public void update() {
            recListMyFeed.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the screen hosting the list to react to load-more and item taps.
     */
    public interface MyFeedListener {
        void onClickLoadMore(MyFeedTopicGroup object);

        void onClickMyFeed(MyFeedTopicGroup.DataBean data, String topicId);
    }
}
