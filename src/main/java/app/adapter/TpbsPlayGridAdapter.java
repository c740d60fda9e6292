/*
 * Shows PlayNewsObject items as image-only grid cells. Each bind loads the item's image through
 * Glide with ImageLoadOptions.defaultOptions(), or sets the img_vdo_thumbnail resource when the
 * URL is null or empty. A tap hands the item to the nested TpbsPlayGridItemListener. Items come
 * from the caller's list and are looked up by position on every bind and click.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import image.ImageLoadOptions;
import th.or.torlanor.thaipbsnews.Model.News.PlayNewsObject;
import th.or.torlanor.thaipbsnews.R;

public class TpbsPlayGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback for cell taps; it receives the tapped PlayNewsObject itself rather than its
     * position.
     */
    public static interface TpbsPlayGridItemListener {
        public void onItemClick(PlayNewsObject data);
    }

    private Context context;
    private TpbsPlayGridItemListener listener;

    private ArrayList<PlayNewsObject> items;

    public TpbsPlayGridAdapter(Context context, ArrayList<PlayNewsObject> items, TpbsPlayGridItemListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TpbsPlayGridViewHolder viewHolder = (TpbsPlayGridViewHolder)holder;

        // Null and empty strings both take the placeholder branch, so Glide never receives an
        // empty URL.
        if (this.items.get(position).getImage() != null && this.items.get(position).getImage().length() > 0) {
            Glide.with(context).load(this.items.get(position).getImage()).apply(ImageLoadOptions.defaultOptions()).into(viewHolder.image);
        } else {
            // Cancels a load still pending for this reused cell, so a late result cannot overwrite
            // the placeholder.
            Glide.with(context).clear(viewHolder.image);
            viewHolder.image.setImageResource(R.mipmap.img_vdo_thumbnail);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item at tap time, using the position fixed at bind time.
                listener.onItemClick(items.get(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tpbsplay_news_list2, parent, false);
        return new TpbsPlayGridViewHolder(view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    private class TpbsPlayGridViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public TpbsPlayGridViewHolder(View itemView) {
            super(itemView);

            image = (ImageView)itemView.findViewById(R.id.imvNews);
        }
    }
}
