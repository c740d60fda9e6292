/*
 * Shows search results as RecyclerView rows with a thumbnail, a title, a display date and a video
 * marker for program results, and tells a listener which result was tapped. The adapter reads the
 * caller's list directly. Images load through Glide with a fixed placeholder and error image, and
 * rows without an image have their image view cleared.
 */
package search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import app.search.SearchItemListener;
import th.or.torlanor.thaipbsnews.Model.Search.ResultSearch;
import th.or.torlanor.thaipbsnews.R;

public class SearchResultAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final SearchItemListener listener;
    private final ArrayList<ResultSearch.SearchObject> items;


    public SearchResultAdapter(Context context, ArrayList<ResultSearch.SearchObject> items, SearchItemListener listener) {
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
        final ResultSearch.SearchObject item = items.get(position);
        // The cast holds because onCreateViewHolder only creates SearchResultViewHolder.
        SearchResultViewHolder viewHolder = (SearchResultViewHolder) holder;
        // With no image, the row's image view is cleared so a recycled row shows no earlier picture.
        if( item.getImage() != null && item.getImage().length() > 0) {
            RequestOptions options = new RequestOptions();
            options.error(R.mipmap.img_vdo_thumbnail);
            options.placeholder(R.mipmap.img_vdo_thumbnail);
            Glide.with(context)
                    .load(item.getImage())
                    .apply(options)
                    .into(viewHolder.imageView);
        } else {
            Glide.with(context).clear(viewHolder.imageView);
        }

        viewHolder.titleView.setText(item.getTitle());
        viewHolder.dateView.setText(item.getPublish_show());
        // The match ignores case, so "Program" or "PROGRAM" also shows the marker; every other
        // type hides it with GONE, which also frees its space in the layout.
        if( item.getType().equalsIgnoreCase("program")) {
            viewHolder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.videoIcon.setVisibility(View.GONE);
        }

        // The listener is set on the whole row view rather than a child, so a tap anywhere on the
        // row opens the result.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is looked up at tap time by the position captured at bind, unlike the
                // inbox adapters, which hand over the item captured at bind.
                listener.openItem(items.get(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search, parent, false);
        return new SearchResultViewHolder(view);
    }

    private class SearchResultViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView imageView;
        TextView dateView;
        private ImageView videoIcon;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imvSearch);
            videoIcon = (ImageView) itemView.findViewById(R.id.imvVideo);
            titleView = (TextView) itemView.findViewById(R.id.txvTitleSearch);
            dateView = (TextView) itemView.findViewById(R.id.txvDateSearch);
        }
    }
}
