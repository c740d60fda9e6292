/*
 * Lists news items with a thumbnail, title, publish time, share button and bookmark button, backed
 * by the list passed in and tagged with a category string. onBindViewHolder fills each recycled
 * NewsViewHolder from the item at that position. A row tap passes the NewsObject to the
 * NewsActionListener, while a bookmark tap passes the position together with this adapter's
 * category. Sharing is done here through ShareHelper.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import image.ImageLoadOptions;
import th.or.torlanor.thaipbsnews.Model.News.NewsObject;
import th.or.torlanor.thaipbsnews.R;
import ui.NewsActionListener;
import util.ShareHelper;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private NewsActionListener listener;

    private ArrayList<NewsObject> news;
    /**
     * Fixed for the adapter's life and sent with every bookmark click; nothing else reads it.
     */
    private final String category;

    public NewsListAdapter(Context context, ArrayList<NewsObject> newsList, String category, NewsActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.news = newsList;
        this.category = category;
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NewsViewHolder viewHolder = (NewsViewHolder)holder;

        // bind static view
        viewHolder.title.setText(this.news.get(position).getTitle());
        viewHolder.subtitle.setText(this.news.get(position).getPublish_time());

        // Null and empty URLs both count as missing, so an empty string goes to the placeholder
        // branch and is never passed to Glide.
        if (this.news.get(position).getImage() != null && this.news.get(position).getImage().length() > 0) {
            Glide.with(context).load(this.news.get(position).getImage()).apply(ImageLoadOptions.defaultOptions()).into(viewHolder.image);
        } else {
            // Clearing first cancels any load still running for this reused view, so another
            // item's image cannot replace the placeholder later.
            Glide.with(context).clear(viewHolder.image);
            viewHolder.image.setImageResource(R.mipmap.img_vdo_thumbnail);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(news.get(position));
            }
        });
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared text is the title, hashtags and share URL joined with spaces; title
                // "A", hashtags "#b" and URL "u" give "A #b u".
                ShareHelper.share(context, news.get(position).getTitle()+" "+news.get(position).getHashtags()+" "+news.get(position).getShareurl());
            }
        });
        // Set on each bind: true shows the filled icon and false the outlined one.
        viewHolder.bookmarkButton.setImageResource((this.news.get(position).isBookmark_available()) ? R.mipmap.icn_bookmark : R.mipmap.icn_bookmark_border_2);
        viewHolder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets an index into the list rather than the NewsObject, so it must
                // read the same list this adapter reads.
                listener.onBookmarkClick(position, category);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_list, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    private class NewsViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        TextView subtitle;
        ImageView shareButton;
        ImageView bookmarkButton;

        public NewsViewHolder(View itemView) {
            super(itemView);

            image = (ImageView)itemView.findViewById(R.id.imvNews);
            title = (TextView)itemView.findViewById(R.id.txvTitleNews);
            subtitle = (TextView)itemView.findViewById(R.id.txvSubtitleNews);
            shareButton = (ImageView) itemView.findViewById(R.id.imvShareNews);
            bookmarkButton = (ImageView) itemView.findViewById(R.id.imvBookmark);
        }
    }
}
