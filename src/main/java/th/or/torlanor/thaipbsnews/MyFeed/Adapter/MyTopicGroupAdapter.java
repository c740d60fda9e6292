/*
 * Lists topic categories, each row showing a localized title above a three-column grid of that
 * category's subtopics drawn by MyFeedSelectTopicAdapter. A tap on a subtopic is passed to
 * MyTopicListener together with the category id of the row it belongs to.
 */
package th.or.torlanor.thaipbsnews.MyFeed.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.MyFeed.MyTopicResultModel;
import th.or.torlanor.thaipbsnews.R;

public class MyTopicGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final ArrayList<MyTopicResultModel.MyTopic> mObject;
    private MyTopicListener mListener;

    public MyTopicGroupAdapter(Context context, ArrayList<MyTopicResultModel.MyTopic> object, MyTopicListener listener) {
        mContext = context;
        mObject = object;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mytopic_group, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;

        // R.bool.iseng selects the English title; otherwise the Thai title is shown.
        if (mContext.getResources().getBoolean(R.bool.iseng)) {
            viewHolder.txvTitle.setText(mObject.get(position).getTitleEn());
        } else {
            viewHolder.txvTitle.setText(mObject.get(position).getTitleTh());
        }

        // The layout manager is set once per holder; the nested adapter is rebuilt on every bind
        // so a recycled holder shows the subtopics of its current category.
        if (viewHolder.recListMyFeed.getLayoutManager() == null) {
            // Three columns: a category with 7 subtopics lays out as rows of 3, 3 and 1.
            viewHolder.recListMyFeed.setLayoutManager(new GridLayoutManager(mContext, 3));
        }
        viewHolder.recListMyFeed.setAdapter(new MyFeedSelectTopicAdapter(mContext, mObject.get(position), new MyFeedSelectTopicAdapter.MyFeedItemListener() {
            @Override
            public void onClickMyFeed(MyTopicResultModel.SubTopic topic) {
                // Uses the position of the current bind, so the category id matches this row.
                mListener.onClickMyTopic(topic, mObject.get(position).getCategoryId());
            }
        }));

    }

    @Override
    public int getItemCount() {
        // One row per category; an empty list shows nothing.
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

    }

    /**
     * Receives the tapped subtopic and the id of the category whose grid it came from.
     */
    public interface MyTopicListener {
        void onClickMyTopic(MyTopicResultModel.SubTopic topic, int categoryId);
    }
}
