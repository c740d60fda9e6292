/*
 * Lists topic categories. Each row shows a category title above a three-column grid of that
 * category's subtopics. Each row hosts a nested RecyclerView fed by a SubTopicAdapter. A subtopic
 * tap is forwarded to OnSubTopicClickListener together with the owning category's id, so the
 * receiver learns both the subtopic and its group.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.MyFeed.MyTopicResultModel;
import th.or.torlanor.thaipbsnews.R;

public class MyTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<MyTopicResultModel.MyTopic> topics;
    private final Context context;

    private OnSubTopicClickListener listener;

    public MyTopicAdapter(final Context context, final ArrayList<MyTopicResultModel.MyTopic> topics, final OnSubTopicClickListener listener) {
        this.context = context;
        this.topics = topics;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final TopicViewHolder topicHolder = (TopicViewHolder) holder;

        // The boolean resource iseng selects the English title when true and the Thai title
        // otherwise.
        if (context.getResources().getBoolean(R.bool.iseng)) {
            topicHolder.title.setText(topics.get(position).getTitleEn());
        } else {
            topicHolder.title.setText(topics.get(position).getTitleTh());
        }

        // The layout manager is made once per holder; the inner adapter is rebuilt on every bind
        // so a recycled holder always shows the category it is bound to.
        if (topicHolder.recyclerView.getLayoutManager() == null) {
            topicHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        }
        // The topic is held in a final local so that the anonymous listener below can read it.
        final MyTopicResultModel.MyTopic topic = topics.get(position);
        topicHolder.recyclerView.setAdapter(new SubTopicAdapter(context, topic, new SubTopicAdapter.SubTopicListener() {
            @Override
            public void onSubTopicSelected(final MyTopicResultModel.SubTopic subTopic) {
                // Uses the category this adapter was built for.
                listener.onSubTopicClick(subTopic, topic.getCategoryId());
            }
        }));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Every row uses the group layout whatever viewType is passed. The layout holds a title, a
        // load-more label and an inner list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mytopic_group, parent, false);
        return new TopicViewHolder(view);
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TextView title;
        TextView loadMore;

        public TopicViewHolder(final View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.txvTitleMyFeedGroup);
            loadMore = (TextView) itemView.findViewById(R.id.txvLoadMore);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recListMyFeed);
        }
    }

    /**
     * categoryId comes from the enclosing MyTopic, not from the SubTopic.
     */
    public interface OnSubTopicClickListener {
        void onSubTopicClick(MyTopicResultModel.SubTopic topic, int categoryId);
    }
}
