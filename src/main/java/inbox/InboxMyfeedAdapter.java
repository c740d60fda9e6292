/*
 * Binds inbox feed items, each wrapping optional content data, to RecyclerView rows with a title,
 * a publish time and a thumbnail, and forwards row taps and delete taps to a listener. Thumbnails
 * load through Glide with a fixed placeholder image. Every bind path either starts a load or
 * clears the view and sets the placeholder, so a recycled row never keeps a picture from an item
 * it showed before. The list belongs to the caller and is read live by getItemCount and by
 * binding.
 */
package inbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Notification.GetInboxModel;
import th.or.torlanor.thaipbsnews.R;

public class InboxMyfeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<GetInboxModel.Myfeed> items;
    private final InboxMyfeedListener listener;

    public interface InboxMyfeedListener {
        void onMyfeedClicked(GetInboxModel.Myfeed myfeed);
        void onMyfeedDeleteClicked(GetInboxModel.Myfeed myfeed);
    }

    public InboxMyfeedAdapter(Context context,
                              ArrayList<GetInboxModel.Myfeed> items,
                              InboxMyfeedListener listener) {

        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates MyfeedViewHolder.
        final MyfeedViewHolder viewholder = (MyfeedViewHolder) holder;
        final GetInboxModel.Myfeed item = items.get(position);

        // With no data, the title and date are emptied and the placeholder is shown.
        if(items.get(position).getData() != null){
            viewholder.titleView.setText(items.get(position).getData().getTitle());
            viewholder.dateView.setText(items.get(position).getData().getPublishTime());

            // When the image is null or empty, no Glide load is made; any pending load is cleared
            // and the placeholder is shown instead.
            if(items.get(position).getData().getImage() != null
                    && !items.get(position).getData().getImage().isEmpty()) {
                RequestOptions options = new RequestOptions();
                // The placeholder shows while the image loads, and the same picture stands in if
                // the load fails.
                options = options.placeholder(R.mipmap.img_vdo_thumbnail);
                options = options.error(R.mipmap.img_vdo_thumbnail);

                // Glide ties this request to the context's lifecycle and replaces any earlier
                // request on the same view.
                Glide.with(context)
                        .load(items.get(position).getData().getImage())
                        .apply(options)
                        .into(viewholder.iconView);
            } else {
                // Clearing first stops an earlier request for this view from finishing later and
                // drawing another item's image over the placeholder.
                Glide.with(context).clear(viewholder.iconView);
                viewholder.iconView.setImageResource(R.mipmap.img_vdo_thumbnail);
            }
        } else {
            // Null text empties both views, so a recycled row shows nothing from its earlier item.
            viewholder.titleView.setText(null);
            viewholder.dateView.setText(null);
            Glide.with(context).clear(viewholder.iconView);
            viewholder.iconView.setImageResource(R.mipmap.img_vdo_thumbnail);
        }

        viewholder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item bound to this row is handed on, so the click opens what the row shows.
                listener.onMyfeedClicked(item);
            }
        });

        // Read state comes from the feed item itself, not its data, so the row is styled even when
        // the data is null; only 1 means read.
        if(items.get(position).getIsRead() == 1){
            viewholder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            viewholder.container.setBackgroundColor(context.getResources().getColor(R.color.colorFFECE0));
        }

        viewholder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMyfeedDeleteClicked(item);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the item_inbox layout, which has no subtitle view, unlike the general inbox rows.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_inbox, parent, false);
        return new MyfeedViewHolder(view);
    }

    public class MyfeedViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout container;
        ImageView deleteView;
        ImageView iconView;
        TextView titleView;
        TextView dateView;

        public MyfeedViewHolder(View itemView) {
            super(itemView);

            container = (ConstraintLayout) itemView.findViewById(R.id.consMain);
            deleteView = (ImageView) itemView.findViewById(R.id.imvDelete);
            iconView = (ImageView) itemView.findViewById(R.id.imvSearch);
            titleView = (TextView) itemView.findViewById(R.id.txvTitleSearch);
            dateView = (TextView) itemView.findViewById(R.id.txvDateSearch);
        }
    }
}
