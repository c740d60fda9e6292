/*
 * Binds one feed topic group's items to a list of small cards, each showing a title, a publish
 * time, an image and a play icon. Every row uses the same layout and SmallViewHolder, so
 * onBindViewHolder casts the holder without checking its type. Images load through Glide into the
 * holder's ImageView. A row tap hands the bound item to the OnItemClickListener given at
 * construction.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;
import th.or.torlanor.thaipbsnews.Model.MyFeed.MyFeedTopicGroup;
import th.or.torlanor.thaipbsnews.R;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final MyFeedTopicGroup topicGroup;
    private final Context context;

    public static int TYPE_GRID = 0;
    private int viewType = TYPE_GRID;

    private final OnItemClickListener listener;

    public FeedAdapter(final Context context, final MyFeedTopicGroup topicGroup, final OnItemClickListener listener) {
        this.context = context;
        this.topicGroup = topicGroup;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count reads the group's data list directly, so items added to that list appear
        // only after the adapter is notified.
        return topicGroup.getData().size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SmallViewHolder smallHolder = (SmallViewHolder) holder;

        // Type "news", in any letter case, hides the play icon and any other type shows it.
        // INVISIBLE keeps the icon's space, so the text lines up the same in every row.
        if (this.topicGroup.getData().get(position).getType().equalsIgnoreCase("news")) {
            smallHolder.playIcon.setVisibility(View.INVISIBLE);
        } else {
            smallHolder.playIcon.setVisibility(View.VISIBLE);
        }

        smallHolder.title.setText(this.topicGroup.getData().get(position).getTitle());
        smallHolder.subtitle.setText(this.topicGroup.getData().get(position).getPublishTime());

        // Null or empty image strings clear any earlier load and show the placeholder, so a
        // recycled view never keeps the previous item's picture.
        if (this.topicGroup.getData().get(position).getImage() != null && !this.topicGroup.getData().get(position).getImage().isEmpty()) {

            // The same thumbnail is shown as the placeholder while the image loads and as the
            // fallback when the load fails.
            Glide.with(this.context).load(this.topicGroup.getData().get(position).getImage())
                    .apply(new RequestOptions().placeholder(R.mipmap.img_vdo_thumbnail).error(R.mipmap.img_vdo_thumbnail)).into(smallHolder.image);
        } else {
            Glide.with(this.context).clear(smallHolder.image);
            smallHolder.image.setImageResource(R.mipmap.img_vdo_thumbnail);
        }

        smallHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up when the tap happens, using the position captured at bind
                // time, and is passed to the caller on its own.
                listener.onItemClick(topicGroup.getData().get(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // The viewType argument is ignored: every row inflates the same small-card layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_feed_small, parent, false);
        return new SmallViewHolder(view);

    }

    public class SmallViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView playIcon;
        TextView title;
        TextView subtitle;

        public SmallViewHolder(final View view) {

            super(view);

            playIcon = (ImageView) view.findViewById(R.id.imvPlay);
            image = (ImageView) view.findViewById(R.id.imvImage_MyTopicSelect);
            title = (TextView) view.findViewById(R.id.txvTitleNews_MyFeedSmall);
            subtitle = (TextView) view.findViewById(R.id.txvSubTitleNews_MyFeedSmall);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(MyFeedTopicGroup.DataBean item);
    }
}
