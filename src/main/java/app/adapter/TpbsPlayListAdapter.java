/*
 * Shows PlayNewsObject items as image-only list rows; it matches the grid adapter in this package
 * except for its layout and image options. Each bind loads the item's image through Glide with
 * ImageLoadOptions.thumbnailOptions(), or sets the img_vdo_thumbnail resource when the URL is null
 * or empty. A tap hands the item itself to the nested TpbsPlayListItemListener, and items are read
 * from the caller's list by position.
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

public class TpbsPlayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Tap callback that receives the PlayNewsObject rather than an index. It is a separate type
     * from the grid adapter's listener, so a class must implement each one it uses.
     */
    public static interface TpbsPlayListItemListener {
        public void onItemClick(PlayNewsObject data);
    }

    private Context context;
    private TpbsPlayListItemListener listener;

    private ArrayList<PlayNewsObject> items;

    public TpbsPlayListAdapter(Context context, ArrayList<PlayNewsObject> items, TpbsPlayListItemListener listener) {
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
        TpbsPlayListViewHolder viewHolder = (TpbsPlayListViewHolder)holder;

        // An empty URL counts as missing and goes to the placeholder, just as null does.
        if (this.items.get(position).getImage() != null && this.items.get(position).getImage().length() > 0) {
            Glide.with(context).load(this.items.get(position).getImage()).apply(ImageLoadOptions.thumbnailOptions()).into(viewHolder.image);
        } else {
            // Clearing before setting the placeholder stops a pending load for this reused row
            // from overwriting it.
            Glide.with(context).clear(viewHolder.image);
            viewHolder.image.setImageResource(R.mipmap.img_vdo_thumbnail);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(items.get(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tpbsplay_news_list, parent, false);
        return new TpbsPlayListViewHolder(view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    private class TpbsPlayListViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public TpbsPlayListViewHolder(View itemView) {
            super(itemView);

            image = (ImageView)itemView.findViewById(R.id.imvNews);
        }
    }

}
