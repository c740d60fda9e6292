/*
 * Binds each item of one topic group's data list to a mid-size card from item_my_feed_mid: a play
 * icon for any type other than "news", title, publish time and a Glide thumbnail. Unlike the large
 * card there is no share button, so a row tap is the only action. The data list is read again on
 * every bind, click and count.
 */
package app.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import th.or.torlanor.thaipbsnews.Model.MyFeed.MyFeedTopicGroup;
import th.or.torlanor.thaipbsnews.R;

/**
 * Mid-size card list for one topic group; a row tap hands its item to the shared
 * FeedAdapter listener.
 */
public class FeedLinearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Size codes; mTypeView starts at SMALL, and onCreateViewHolder inflates the mid layout
     * whatever viewType is.
     */
    public static int SMALL = 0, MID = 1, LARGE = 2;
    private final MyFeedTopicGroup mObject;
    private final Context mContext;
    private int mTypeView = SMALL;
    private final FeedAdapter.OnItemClickListener mListener;

    /**
     * Stores the Glide context, the backing group and the listener; nothing is copied or loaded
     * until binding.
     */
    public FeedLinearAdapter(Context context, MyFeedTopicGroup objectsModel, FeedAdapter.OnItemClickListener listener) {
        mContext = context;
        mObject = objectsModel;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the mid layout; attachToRoot is false because RecyclerView adds the view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_feed_mid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Case-insensitive check, so any casing of "news" hides the icon; INVISIBLE keeps its
        // space so title placement stays the same. A null type throws.
        if (mObject.getData().get(position).getType().equalsIgnoreCase("news")) {
            viewHolder.imvPlay.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.imvPlay.setVisibility(View.VISIBLE);
        }
        viewHolder.txvTitle.setText(mObject.getData().get(position).getTitle());
        viewHolder.txvSubTitle.setText(mObject.getData().get(position).getPublishTime());
        // With no image URL any pending load is cleared and the placeholder is shown.
        if (null != mObject.getData().get(position).getImage() && !mObject.getData().get(position).getImage().isEmpty()) {
            // The thumbnail doubles as placeholder during loading and as the error image.
            Glide.with(mContext).load(mObject.getData().get(position).getImage()).apply(new RequestOptions().placeholder(R.mipmap.img_vdo_thumbnail).error(R.mipmap.img_vdo_thumbnail)).into(viewHolder.imvImage);
        } else {
            Glide.with(mContext).clear(viewHolder.imvImage);
            viewHolder.imvImage.setImageResource(R.mipmap.img_vdo_thumbnail);
        }
        // The position captured at bind time decides which item the tap reports.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(mObject.getData().get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the group's data list; empty gives zero rows.
        return mObject.getData().size();
    }

    /**
     * Caches the four views of the mid card, found by their MyFeedMid ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvPlay;
        ImageView imvImage;
        TextView txvTitle;
        TextView txvSubTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            imvPlay = itemView.findViewById(R.id.imvPlay);
            imvImage = itemView.findViewById(R.id.imvImage_MyFeedMid);
            txvTitle = itemView.findViewById(R.id.txvTitleNews_MyFeedMid);
            txvSubTitle = itemView.findViewById(R.id.txvSubTitleNews_MyFeedMid);
        }
    }

}
