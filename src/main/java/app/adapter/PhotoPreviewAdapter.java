/*
 * Shows a strip of four photo thumbnails as a window onto the album list, where the cell at
 * position p shows album entry offset + p. The owner moves the window with setOffset and marks the
 * current photo with setSelectedIndex, both in album indexes. Neither setter notifies the adapter,
 * so the owner must do so afterwards. A tap reports the album index, not the cell position, to the
 * ItemActionListener, and cells past the end of the album stay blank.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import listener.ItemActionListener;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetGalleryDetail;
import th.or.torlanor.thaipbsnews.R;

public class PhotoPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ItemActionListener listener;
    private final ArrayList<ResultGetGalleryDetail.Result.GalleryAlbumBean> albums;
    /**
     * The album index shown in cell 0.
     */
    private int offset = 0;
    /**
     * An album index rather than a cell position; it is compared with offset + position.
     */
    private int selectedIndex = 0;

    public PhotoPreviewAdapter(Context context, ArrayList<ResultGetGalleryDetail.Result.GalleryAlbumBean> albumList, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.albums = albumList;
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public int getItemCount() {
        // Always four cells whatever the album size; with 6 photos and offset 4, cells 0 and 1
        // show photos 4 and 5, and cells 2 and 3 are blank.
        return 4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        if (offset + position < albums.size()) {
            // With offset 4 and selectedIndex 5, only cell 1 gets the white background.
            if (offset + position == selectedIndex) {
                viewHolder.itemView.setBackgroundColor(Color.WHITE);
            } else {
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

            Glide.with(context).load(this.albums.get(offset + position).getImage()).into(viewHolder.image);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(offset + position);
                }
            });
        } else {
            // Blank cells clear their highlight and image and get a no-op click handler, replacing any
            // handler left from a recycled cell.
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            Glide.with(context).clear(viewHolder.image);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_preview, parent, false);
        return new PhotoViewHolder(view);
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            image = (ImageView)itemView.findViewById(R.id.imvPhoto);
        }
    }

}
