/*
 * Shows a RecyclerView list of information items, each with an image, title, publish time,
 * bookmark icon and share button, using the item_news_list layout. Bookmark taps and row taps go
 * to the InfomationItemListener supplied by the owner. Share taps are handled here through
 * ShareHelper. The adapter holds the caller's list itself, so the owner must call the notify
 * methods after changing it.
 */
package d7;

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

import util.ShareHelper;
import th.or.torlanor.thaipbsnews.Model.Other.InfomationObject;
import th.or.torlanor.thaipbsnews.R;

public class InfomationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<InfomationObject> items;
    private final Context mContext;
    private final InfomationItemListener listener;

    /**
     * Bookmark taps pass only the position, so the owner looks the item up and updates
     * bookmark_available itself.
     */
    public interface InfomationItemListener {
        void onInfoClicked(InfomationObject item);

        void onBookmarkClicked(int position);
    }

    /**
     * Keeps the given list rather than a copy, so later changes to it show up on the next bind.
     */
    public InfomationAdapter(Context context, ArrayList<InfomationObject> models, InfomationItemListener listener) {
        this.mContext = context;
        this.listener = listener;
        this.items = models;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final NewsViewHolder newsViewHolder = (NewsViewHolder) holder;

        newsViewHolder.titleView.setText(items.get(position).getTitle());

        newsViewHolder.subtitleView.setText(items.get(position).getPublishTime());

        // With no image URL, the pending Glide load is cancelled and the drawable is cleared, so a
        // recycled row does not show the previous item's picture.
        if (items.get(position).getImage() != null && items.get(position).getImage().length() > 0) {
            Glide.with(mContext).load(items.get(position).getImage()).into(newsViewHolder.newsImageView);
        } else {
            Glide.with(mContext).clear(newsViewHolder.newsImageView);
            newsViewHolder.newsImageView.setImageDrawable(null);
        }

        // The filled icon means bookmark_available is true; the border icon means it is false.
        newsViewHolder.bookmarkView.setImageResource(items.get(position).isBookmark_available() ? R.mipmap.icn_bookmark : R.mipmap.icn_bookmark_border_2);
        newsViewHolder.bookmarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBookmarkClicked(position);
            }
        });

        // With the image not clickable, taps on it fall through to the row's click listener set
        // below.
        newsViewHolder.newsImageView.setClickable(false);

        newsViewHolder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.share(mContext, items.get(position).getTitle() + " " + items.get(position).getHashtags() + " " + items.get(position).getShareurl());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onInfoClicked(items.get(position));
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_list, parent, false);
        return new NewsViewHolder(view);
    }

    /**
     * Looks up the row's views once per inflated row, so binds avoid repeated findViewById calls.
     */
    private class NewsViewHolder extends RecyclerView.ViewHolder {

        ImageView bookmarkView;
        ImageView newsImageView;
        TextView titleView;
        TextView subtitleView;
        ImageView shareView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            this.bookmarkView = (ImageView) itemView.findViewById(R.id.imvBookmark);
            this.newsImageView = (ImageView) itemView.findViewById(R.id.imvNews);
            this.titleView = (TextView) itemView.findViewById(R.id.txvTitleNews);
            this.subtitleView = (TextView) itemView.findViewById(R.id.txvSubtitleNews);
            this.shareView = (ImageView) itemView.findViewById(R.id.imvShareNews);
        }
    }
}
