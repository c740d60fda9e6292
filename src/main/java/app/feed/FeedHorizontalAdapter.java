/*
 * Binds each item of one topic group's data list to a large card row showing a play icon, title,
 * publish time and a Glide-loaded thumbnail. A row tap passes the item to the FeedAdapter
 * listener, and the share icon passes the item's share URL to ShareHelper. Every bind, click and
 * count reads mObject.getData() afresh, so rows follow whatever list the group returns at that
 * moment.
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
import util.ShareHelper;

public class FeedHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Size codes; mTypeView starts at SMALL, while onCreateViewHolder ignores viewType and
     * inflates the large layout for every row.
     */
    public static int SMALL = 0, MID = 1, LARGE = 2;
    private final MyFeedTopicGroup mObject;
    private final Context mContext;
    private int mTypeView = SMALL;
    private final FeedAdapter.OnItemClickListener mListener;

    /**
     * Keeps the context used for Glide and sharing, the group whose data backs every row, and the
     * listener that receives row taps.
     */
    public FeedHorizontalAdapter(Context context, MyFeedTopicGroup objectsModel, FeedAdapter.OnItemClickListener listener) {
        mContext = context;
        mObject = objectsModel;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent still
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_feed_large, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The type is compared ignoring case, so "News" also hides the icon; INVISIBLE keeps the
        // icon's space so the card layout does not shift between news and other items. A null type
        // throws here.
        if (mObject.getData().get(position).getType().equalsIgnoreCase("news")) {
            viewHolder.imvPlay.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.imvPlay.setVisibility(View.VISIBLE);
        }
        viewHolder.txvTitle.setText(mObject.getData().get(position).getTitle());
        viewHolder.txvSubTitle.setText(mObject.getData().get(position).getPublishTime());
        // A null or empty image URL clears any earlier load and shows the placeholder, so a recycled
        // row does not keep the image from the item bound before it.
        if (null != mObject.getData().get(position).getImage() && !mObject.getData().get(position).getImage().isEmpty()) {
            // The same thumbnail is the placeholder while loading and the error image if the load
            // fails.
            Glide.with(mContext).load(mObject.getData().get(position).getImage()).apply(new RequestOptions().placeholder(R.mipmap.img_vdo_thumbnail).error(R.mipmap.img_vdo_thumbnail)).into(viewHolder.imvImage);
        } else {
            Glide.with(mContext).clear(viewHolder.imvImage);
            viewHolder.imvImage.setImageResource(R.mipmap.img_vdo_thumbnail);
        }
        // The listener keeps the position from this bind, so a tap reports whatever item sits at
        // that index of the list when clicked.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(mObject.getData().get(position));
            }
        });
        viewHolder.imvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the URL of the item at the bind-time position, using the adapter's
                // context.
                ShareHelper.share(mContext, mObject.getData().get(position).getShareurl());
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per data entry; an empty list shows no rows.
        return mObject.getData().size();
    }

    /**
     * Looks up the row's views once per inflated layout so each bind can set them without repeated
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvPlay;
        ImageView imvImage;
        ImageView imvShare;
        ImageView imvBookmark;
        TextView txvTitle;
        TextView txvSubTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            imvPlay = itemView.findViewById(R.id.imvPlay);
            imvImage = itemView.findViewById(R.id.imvImage_MyFeedLarge);
            imvShare = itemView.findViewById(R.id.imvShareNews);
            imvBookmark = itemView.findViewById(R.id.imvBookmark);
            txvTitle = itemView.findViewById(R.id.txvTitleNews_MyFeedLarge);
            txvSubTitle = itemView.findViewById(R.id.txvSubTitleNews_MyFeedLarge);
        }
    }

}
