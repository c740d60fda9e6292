/*
 * Shows a list of VideoHomeObject items in a RecyclerView, one row per item built from the
 * item_video_playlist layout. onCreateViewHolder inflates a row and caches its image and two text
 * views in ViewHolder. onBindViewHolder then fills those views from the item at the same position,
 * loads the small thumbnail through Glide, and sends a tap on the row to the listener given at
 * construction. The list is kept by reference, so getItemCount reads its current size each time
 * RecyclerView asks.
 */
package adapter;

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

import th.or.torlanor.thaipbsnews.Model.Tbps.VideoHomeObject;
import th.or.torlanor.thaipbsnews.R;

public class RelatedVideoAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final OnVideoClickListener mListener;
    /**
     * Row position i maps to index i of this list, so the list's order is the display order.
     */
    private final ArrayList<VideoHomeObject> mObject;

    public interface OnVideoClickListener {
        public void onRelatedVideoClick(VideoHomeObject item);
    }

    public RelatedVideoAdapter(Context mContext, ArrayList<VideoHomeObject> mObject, OnVideoClickListener mListener) {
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
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder holder = (ViewHolder) viewHolder;

        final VideoHomeObject object = mObject.get(i);
        // The image, its sizes and the small size are null-checked before loading.
        if (object.getDisplayImage() != null && object.getDisplayImage().getSizes() != null
                && object.getDisplayImage().getSizes().getSmall() != null) {
            // When any link in the chain is null, no load is started and imvImage keeps whatever
            // it showed before this bind.
            Glide.with(mContext).load(object.getDisplayImage().getSizes().getSmall().getUrl()).into(holder.imvImage);
        }
        holder.txvSubTitleVideo.setText(object.getFirstAiredAt());
        holder.txvTitleVideo.setText(object.getTitle());

        // A new listener is set on every bind and replaces the one from the row's earlier item, so
        // a recycled row reports the item it shows now.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRelatedVideoClick(object);
            }
        });

    }

    public int getItemCount() {
        // Reads the stored list live, so RecyclerView sees changes to it only after the adapter is
        // notified.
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
