/*
 * Lists top news as text-only rows showing each item's title and publish time, read straight from
 * the list passed to the constructor. Rows are inflated once in onCreateViewHolder and refilled in
 * onBindViewHolder as RecyclerView reuses them. A tap hands the whole NewsObject to the
 * NewsActionListener, whereas the clip adapters pass only a position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.News.NewsObject;
import th.or.torlanor.thaipbsnews.R;
import ui.NewsActionListener;

public class HotNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final NewsActionListener listener;

    private ArrayList<NewsObject> news;

    public HotNewsAdapter(Context context, ArrayList<NewsObject> newsList, NewsActionListener listener) {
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
        // The cast holds because onCreateViewHolder only ever creates HotNewsViewHolder.
        HotNewsViewHolder viewHolder = (HotNewsViewHolder)holder;

        // bind static view
        viewHolder.title.setText(this.news.get(position).getTitle());
        viewHolder.time.setText(this.news.get(position).getPublish_time());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the item up at click time, using the position fixed when the row was
                // bound.
                listener.onItemClick(news.get(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotnews_list, parent, false);
        return new HotNewsViewHolder(view);
    }

    private class HotNewsViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView time;

        public HotNewsViewHolder(View itemView) {
            super(itemView);

            // These ids are also used by other row layouts in this package; each holder finds them
            // inside its own inflated row.
            title = (TextView)itemView.findViewById(R.id.txvTitleNews);
            time = (TextView)itemView.findViewById(R.id.txvTime);
        }
    }

}
