/*
 * Shows a playlist of news items, each row with a thumbnail, title and publish time read from the
 * caller's list. onBindViewHolder loads the image with Glide when the URL is non-null and
 * otherwise clears the view, then sets the texts. A row tap passes the NewsObject to the
 * NewsActionListener. The rows use their own playlist layout and view ids rather than those of the
 * news list rows.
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

import th.or.torlanor.thaipbsnews.Model.News.NewsObject;
import th.or.torlanor.thaipbsnews.R;
import ui.NewsActionListener;

public class NewsPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final NewsActionListener listener;
    private final ArrayList<NewsObject> news;

    public NewsPlaylistAdapter(Context context, ArrayList<NewsObject> newsList, NewsActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.news = newsList;
    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates NewsPlaylistViewHolder.
        NewsPlaylistViewHolder viewHolder = (NewsPlaylistViewHolder)holder;
        // bind static view
        if (news.get(position).getImage() != null) {
            // Rows without an image have any recycled thumbnail cleared below.
            Glide.with(context).load(this.news.get(position).getImage()).into(viewHolder.image);
        } else {
            // Clearing cancels a load still pending for this reused view; the null drawable then
            // leaves the thumbnail blank instead of showing a placeholder.
            Glide.with(context).clear(viewHolder.image);
            viewHolder.image.setImageDrawable(null);
        }

        viewHolder.subtitle.setText(news.get(position).getPublish_time());
        viewHolder.title.setText(news.get(position).getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item at click time, using the position fixed at bind time.
                listener.onItemClick(news.get(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_playlist, parent, false);
        return new NewsPlaylistViewHolder(view);
    }

    private class NewsPlaylistViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;
        ImageView image;

        public NewsPlaylistViewHolder(View itemView) {
            super(itemView);
            // ProgramPlaylistAdapter's holder looks up these same three ids in its own layout.
            title = (TextView)itemView.findViewById(R.id.txvTitleNews_PlayListNews);
            subtitle = (TextView)itemView.findViewById(R.id.txvSubTitleNews_PlayListNews);
            image = (ImageView)itemView.findViewById(R.id.imvImage_PlayListNews);
        }
    }
}
