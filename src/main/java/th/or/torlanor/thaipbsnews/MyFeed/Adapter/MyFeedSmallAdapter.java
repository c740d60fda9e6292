/*
 * Binds each item of one topic group's data list to a small row from item_my_feed_small: a play
 * icon for any type other than "news", title, publish time and a Glide thumbnail. Row taps go to
 * this adapter's own MyFeedItemListener rather than the FeedAdapter listener. The group's list is
 * read on every bind, click and count.
 */
package th.or.torlanor.thaipbsnews.MyFeed.Adapter;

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

public class MyFeedSmallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Size codes; mTypeView starts at SMALL and the small layout is inflated for every viewType.
     */
    public static int SMALL = 0, MID = 1, LARGE = 2;
    private final MyFeedTopicGroup mObject;
    private final Context mContext;
    private int mTypeView = SMALL;
    private final MyFeedItemListener mListener;

    public MyFeedSmallAdapter(Context context, MyFeedTopicGroup objectsModel, MyFeedItemListener listener) {
        mContext = context;
        mObject = objectsModel;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches each row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_feed_small, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Any casing of "news" hides the icon; INVISIBLE keeps its space. A null type throws.
        if (mObject.getData().get(position).getType().equalsIgnoreCase("news")) {
            viewHolder.imvPlay.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.imvPlay.setVisibility(View.VISIBLE);
        }
        viewHolder.txvTitle.setText(mObject.getData().get(position).getTitle());
        viewHolder.txvSubTitle.setText(mObject.getData().get(position).getPublishTime());
        // With a null or empty URL no Glide call is made and the image view is left as it is;
        // otherwise the thumbnail is placeholder and error image.
        if (null != mObject.getData().get(position).getImage() && !mObject.getData().get(position).getImage().isEmpty()) {
            Glide.with(mContext).load(mObject.getData().get(position).getImage()).apply(new RequestOptions().placeholder(R.mipmap.img_vdo_thumbnail).error(R.mipmap.img_vdo_thumbnail)).into(viewHolder.imvImage);
        }
        // The position captured at bind time picks the item passed to the listener.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickMyFeed(mObject.getData().get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per data entry; an empty list shows nothing.
        return mObject.getData().size();
    }


    /**
     * Holds the small row's views; the image is looked up by the imvImage_MyTopicSelect id inside
     * this layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvPlay;
        ImageView imvImage;
        TextView txvTitle;
        TextView txvSubTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            imvPlay = itemView.findViewById(R.id.imvPlay);
            imvImage = itemView.findViewById(R.id.imvImage_MyTopicSelect);
            txvTitle = itemView.findViewById(R.id.txvTitleNews_MyFeedSmall);
            txvSubTitle = itemView.findViewById(R.id.txvSubTitleNews_MyFeedSmall);
        }
    }

    /**
     * Receives the tapped item from the group's data list.
     */
    public interface MyFeedItemListener {
        void onClickMyFeed(MyFeedTopicGroup.DataBean myFeedTopicGroup);
    }
}
