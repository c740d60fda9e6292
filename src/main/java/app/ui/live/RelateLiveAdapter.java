/*
 * Binds related live videos to playlist-style RecyclerView rows showing an image, a title and the
 * first-aired text. Each holder finds its three views once, and onBindViewHolder fills them from
 * the list passed to the constructor. A tap reports the row's bound position, not an id, to the
 * ItemActionListener, so the receiver has to resolve it against the same list.
 */
package app.ui.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import listener.ItemActionListener;
import th.or.torlanor.thaipbsnews.Model.Live.ResultRelateLive;
import th.or.torlanor.thaipbsnews.R;

public class RelateLiveAdapter extends RecyclerView.Adapter<RelateLiveAdapter.RelateLiveViewHolder> {
    private final Context context;
    private final ArrayList<ResultRelateLive.RelateLiveObject> items;
    private final ItemActionListener listener;

    public RelateLiveAdapter(Context context, ArrayList<ResultRelateLive.RelateLiveObject> items, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RelateLiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate your item layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_playlist, parent, false);
        return new RelateLiveViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RelateLiveViewHolder holder, int position) {
        final ResultRelateLive.RelateLiveObject item = items.get(position);

        // Set image
        if (item.getDisplay_image() != null && item.getDisplay_image().getSizes().getDefaultX() != null) {
            // Glide loads the URL of the default size entry; the image view's background is left
            // as it is.
            Glide.with(context).load(item.getDisplay_image().getSizes().getDefaultX().getUrl()).into(holder.image);
        } else {
            // Cancelling the request and removing the drawable keeps a recycled row from showing
            // the image of the item it held before.
            Glide.with(context).clear(holder.image);
            holder.image.setImageDrawable(null);
        }

        // Set title
        holder.title.setText(item.getTitle());

        // Set first aired date
        if (item.getFirst_aired_at() != null) {
            holder.date.setText(item.getFirst_aired_at());
        } else {
            // Reset to empty so a recycled row never keeps the date text of its previous item.
            holder.date.setText("");
        }

        // Set click listener for the entire item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the index into items as it was when this row was bound.
                listener.onItemClick(position);
            }
        });
    }

    // ViewHolder for holding views of each item
    public class RelateLiveViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView date;

        public RelateLiveViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imvImage_PlayListVideo);    // Image view of the item
            title = itemView.findViewById(R.id.txvTitleVideo_PlayListVideo);  // Title view of the item
            date = itemView.findViewById(R.id.txvSubTitleVideo_PlayListVideo);  // First aired date view
        }
    }
}
