/*
 * Shows ProgramItem entries in a RecyclerView, one row per item, using the same
 * item_video_playlist layout and view ids as RelatedVideoAdapter. onCreateViewHolder inflates a
 * row and caches its image and two text views. onBindViewHolder fills those views from the item at
 * that position, loads the default-size image with Glide, and sends taps to the
 * OnClickProgramItemListener passed in. The item count is the stored list's size at the moment
 * RecyclerView asks.
 */
package th.or.torlanor.thaipbsnews.VideoList.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Listener.OnClickProgramItemListener;
import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;
import th.or.torlanor.thaipbsnews.R;

public class VideoListAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final OnClickProgramItemListener mListener;
    private final ArrayList<ProgramItem> mObject;

    public VideoListAdapter(Context mContext, ArrayList<ProgramItem> mObject, OnClickProgramItemListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
        this.mObject = mObject;
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_playlist, viewGroup, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // Position i is an index into mObject, so the list's order is the row order.
        final ProgramItem object = mObject.get(i);
        // Unlike the small-size check in RelatedVideoAdapter, this also requires a non-null URL.
        // If any step is null, the image view is left as it was and may still show a recycled
        // row's old picture.
        if(object.getDisplay_image() != null
                && object.getDisplay_image().getSizes() !=null
                && object.getDisplay_image().getSizes().getDefault() != null
                && object.getDisplay_image().getSizes().getDefault().getUrl() != null){
            Glide.with(mContext).load(object.getDisplay_image().getSizes().getDefault().getUrl()).into(holder.imvImage);
        }
        // first_aired_at is shown as returned, with no date formatting here.
        holder.txvSubTitleVideo.setText(object.getFirst_aired_at());
        holder.txvTitleVideo.setText(object.getTitle());
        // Rebinding replaces the click listener, so a tap reports the ProgramItem currently bound,
        // which is held in the final local object.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickListener(object);
            }
        });

    }

    public int getItemCount() {
        // Reads the list live, so changes to it need an adapter notify call before RecyclerView
        // shows them.
        return mObject.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvImage;
        TextView txvTitleVideo;
        TextView txvSubTitleVideo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imvImage = itemView.findViewById(R.id.imvImage_PlayListVideo);
            txvTitleVideo = itemView.findViewById(R.id.txvTitleVideo_PlayListVideo);
            txvSubTitleVideo = itemView.findViewById(R.id.txvSubTitleVideo_PlayListVideo);
        }
    }
}
