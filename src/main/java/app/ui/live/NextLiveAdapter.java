/*
 * Binds a list of upcoming live programs to RecyclerView rows, each showing a Glide-loaded image,
 * the program title and the start time text as given. The list is held by reference rather than
 * copied, so its contents at bind time decide what each row shows. Tapping a row hands that item's
 * episode id to the ItemActionListener.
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
import th.or.torlanor.thaipbsnews.Model.Live.ResultNextLive;
import th.or.torlanor.thaipbsnews.R;

public class NextLiveAdapter extends RecyclerView.Adapter<NextLiveAdapter.NextLiveViewHolder> {
    private final boolean compact;
    private final Context context;
    private final ArrayList<ResultNextLive.NextLiveObject> items;
    private final ItemActionListener listener;

    public NextLiveAdapter(Context context, ArrayList<ResultNextLive.NextLiveObject> items,boolean compact, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.compact = compact;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public NextLiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate your item layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_next_live, parent, false);
        return new NextLiveViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NextLiveViewHolder holder, int position) {
        final ResultNextLive.NextLiveObject item = items.get(position);

        // Set image
        if (item.getDisplay_image() != null && item.getDisplay_image().getSizes() != null && item.getDisplay_image().getSizes().getDefault() != null && item.getDisplay_image().getSizes().getDefault().getUrl() != null) {
            // The URL is loaded only when every link of the chain is non-null: display image,
            // sizes, default entry and url. A null anywhere falls through to the clearing branch.
            Glide.with(context).load(item.getDisplay_image().getSizes().getDefault().getUrl()).into(holder.image);
            holder.image.setBackgroundResource(android.R.color.transparent);
        } else {
            // Rows are recycled, so the pending Glide request for the holder's previous item is
            // cancelled and its drawable removed. Otherwise the old picture could stay visible or
            // arrive late in this row.
            Glide.with(context).clear(holder.image);
            holder.image.setImageDrawable(null);
        }

        // Set title
        holder.title.setText(item.getProgram_title());

        // Set start time
        if (item.getStart_time() != null) {
            holder.date.setText(item.getStart_time());
        } else {
            // An empty string is set rather than skipping the call, so a recycled row does not
            // keep the previous item's start time.
            holder.date.setText("");
        }

        // Set click listener for the entire item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is used to read the list again on tap, so the
                // id comes from whatever item sits at that index when the click happens.
                listener.onItemClick(items.get(position).getEpisode_id());
            }
        });
    }

    // ViewHolder for holding views of each item
    public class NextLiveViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView date;

        public NextLiveViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imvRecommend);    // Image view of the item
            title = itemView.findViewById(R.id.txvTitleRecommend);  // Title view of the item
            date = itemView.findViewById(R.id.txvDateRecommend);  // Start time view
        }
    }
}
