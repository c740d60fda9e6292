/*
 * Shows the sub-topics of one MyTopic as image tiles with a title and lets the user toggle each
 * tile's selection. The resource bool iseng chooses between the En and Th title, visibility flag
 * and image of each sub-topic. Selection lives in each sub-topic's myfeedTopicStatus flag, which
 * binding reads to draw the tile and a click flips after notifying the listener. A click redraws
 * only its own tile; no notify call is made.
 */
package app.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import th.or.torlanor.thaipbsnews.Model.MyFeed.MyTopicResultModel;
import th.or.torlanor.thaipbsnews.R;

public class SubTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final MyTopicResultModel.MyTopic mObject;
    private final Context mContext;
    private final SubTopicAdapter.SubTopicListener mListener;

    /**
     * Stores the context for resources and Glide, the topic whose sub-topic list backs the rows,
     * and the selection listener.
     */
    public SubTopicAdapter(Context context, MyTopicResultModel.MyTopic objectsModel, SubTopicListener listener) {
        mContext = context;
        mObject = objectsModel;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_feed_selectopic, parent, false);
        return new SubTopicAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // 13dp is converted to pixels for the screen density; at density 2.0 it is 26.0, cast to
        // 26 px for RoundedCorners.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13.0f, mContext.getResources().getDisplayMetrics());
        // CenterCrop runs before RoundedCorners so the corners are cut from the cropped image that
        // fills the tile.
        RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners((int) radius));
        requestOptions.placeholder(R.drawable.my_topic_default);
        requestOptions.error(R.drawable.my_topic_default);
        // ALL caches both the downloaded source and the transformed result on disk.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        // The language bool decides which set of fields every tile uses.
        if (mContext.getResources().getBoolean(R.bool.iseng)) {
            // The title is shown only when the flag equals 1; any other value sets empty text so a
            // recycled tile does not keep the previous title, while the image still loads.
            if (mObject.getData().get(position).getIsShowEn() == 1) {
                viewHolder.txvMyTopic.setText(mObject.getData().get(position).getTitleEn());
            } else {
                viewHolder.txvMyTopic.setText("");
            }
            Glide.with(mContext).load(mObject.getData().get(position).getImageEn()).apply(requestOptions).into(viewHolder.imvImage);
        } else {
            if (mObject.getData().get(position).getIsShowTh() == 1) {
                viewHolder.txvMyTopic.setText(mObject.getData().get(position).getTitleTh());
            } else {
                viewHolder.txvMyTopic.setText("");
            }
            Glide.with(mContext).load(mObject.getData().get(position).getImageTh()).apply(requestOptions).into(viewHolder.imvImage);
        }
        // Selected tiles show the check image at full opacity; unselected ones hide it and fade
        // the image to 0.6.
        if (mObject.getData().get(position).isMyfeedTopicStatus()) {
            viewHolder.imvImageSelect.setVisibility(View.VISIBLE);
            viewHolder.imvImage.setAlpha(1.0f);
        } else {
            viewHolder.imvImageSelect.setVisibility(View.GONE);
            viewHolder.imvImage.setAlpha(0.6f);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the flag flips, so it sees the sub-topic's status from
                // before this tap.
                mListener.onSubTopicSelected(mObject.getData().get(position));
                // Flips the flag and applies the same visibility and alpha that onBindViewHolder
                // would draw for the new status, so a later rebind shows the same state.
                if (mObject.getData().get(position).isMyfeedTopicStatus()) {
                    viewHolder.imvImageSelect.setVisibility(View.GONE);
                    mObject.getData().get(position).setMyfeedTopicStatus(false);
                    viewHolder.imvImage.setAlpha(0.6f);
                } else {
                    viewHolder.imvImageSelect.setVisibility(View.VISIBLE);
                    mObject.getData().get(position).setMyfeedTopicStatus(true);
                    viewHolder.imvImage.setAlpha(1.0f);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One tile per sub-topic in the topic's data list.
        return mObject.getData().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvImage;
        TextView txvMyTopic;
        ImageView imvImageSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            imvImage = itemView.findViewById(R.id.imvImage_MyTopicSelect);
            imvImageSelect = itemView.findViewById(R.id.imvImageSelect_MyTopicSelect);
            txvMyTopic = itemView.findViewById(R.id.txvMyTopic);
        }
    }

    /**
     * Receives the tapped sub-topic with its selection flag not yet changed.
     */
    public interface SubTopicListener {
        void onSubTopicSelected(MyTopicResultModel.SubTopic myTopic);
    }
}
