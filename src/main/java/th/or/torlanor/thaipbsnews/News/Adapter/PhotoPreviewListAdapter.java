/*
 * Shows a fixed strip of four photo thumbnails taken from a window of the gallery list that begins
 * at mStartPosition. Each slot maps to list index mStartPosition + slot and loads that image with
 * Glide. The slot whose index equals mSelectedPosition gets a white background. A tap reports the
 * list index, not the slot number, through OnClickItemListener. Neither setter refreshes the
 * views, so the caller must notify the adapter after changing the window or the selection.
 */
package th.or.torlanor.thaipbsnews.News.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Listener.OnClickItemListener;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetGalleryDetail;
import th.or.torlanor.thaipbsnews.R;

public class PhotoPreviewListAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final OnClickItemListener mListener;
    private final ArrayList<ResultGetGalleryDetail.Result.GalleryAlbumBean> mObject;
    /**
     * List index shown in slot 0. Setting it does not rebind rows, so visible slots keep their old
     * images until the adapter is notified.
     */
    private int mStartPosition = 0;
    /**
     * Holds an absolute list index, not a slot number, because it is compared with mStartPosition
     * + i.
     */
    private int mSelectedPosition = 0;

    public PhotoPreviewListAdapter(Context mContext, ArrayList<ResultGetGalleryDetail.Result.GalleryAlbumBean> mObject, OnClickItemListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
        this.mObject = mObject;
    }

    public void setStartPosition(int mStartPosition) {
        this.mStartPosition = mStartPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_photo_preview, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Slots past the end of the list are blanked. For example, with mStartPosition 8 and 10
        // photos, slots 0 and 1 show photos 8 and 9, and slots 2 and 3 stay empty.
        if (mStartPosition + i < mObject.size()) {
            if (mStartPosition + i == mSelectedPosition) {
                holder.itemView.setBackgroundColor(Color.WHITE);
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
            // The image comes from the windowed index, so the same slot shows a different photo
            // once the start position moves.
            Glide.with(mContext).load(mObject.get(mStartPosition + i).getImage()).into(holder.imvPhoto);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mStartPosition is read when the tap happens, not when the row was bound, so
                    // the reported index follows the current window.
                    mListener.onClickListener(mStartPosition + i);
                }
            });
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            // Clearing cancels any Glide load still pending on this recycled view, so an earlier
            // photo cannot land in the empty slot later.
            Glide.with(mContext).clear(holder.imvPhoto);
            holder.imvPhoto.setImageDrawable(null);
            // Replaces the listener left from an earlier bind, so tapping an empty slot does
            // nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    public void setSelectedPosition(int position) {
        this.mSelectedPosition = position;
    }

    // Always shows four slots, starting at mStartPosition
    @Override
    public int getItemCount() {
        return 4;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvPhoto;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imvPhoto = itemView.findViewById(R.id.imvPhoto);
        }
    }


}
