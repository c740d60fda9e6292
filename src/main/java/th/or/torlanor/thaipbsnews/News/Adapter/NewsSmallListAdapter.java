/*
 * Fills compact playlist-style rows for news items, each with a thumbnail, title and publish time.
 * It reuses the same row IDs as the clip playlist but a different layout file. onBindViewHolder
 * resets the image, date and title on every bind. A tap passes the NewsObject at the bound
 * position to the listener.
 */
package th.or.torlanor.thaipbsnews.News.Adapter;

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

import th.or.torlanor.thaipbsnews.Model.News.NewsObject;
import th.or.torlanor.thaipbsnews.News.OnClickNewsListener;
import th.or.torlanor.thaipbsnews.R;

public class NewsSmallListAdapter extends RecyclerView.Adapter{

    private final Context mContext;
    private final OnClickNewsListener mListener;
    /**
     * Read by reference; the caller must notify the adapter after changing it.
     */
    private final ArrayList<NewsObject> mObject;

    public NewsSmallListAdapter(Context context, ArrayList<NewsObject> obj,OnClickNewsListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.mObject = obj;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_playlist,parent,false);
        // Each holder caches its views once here, so binds do not search the view tree again.
        return new NewsSmallListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;

        // When the image is null the row's image is cleared so a recycled row shows no previous image.
        if(mObject.get(position).getImage() != null){
            if(mObject.get(position).getImage() != null){
                Glide.with(mContext).load(mObject.get(position).getImage()).into(viewHolder.imvImage);
            }
        } else {
            Glide.with(mContext).clear(viewHolder.imvImage);
            viewHolder.imvImage.setImageDrawable(null);
        }

        // Only the publish time goes into the subtitle view; no air date is involved for news
        // items.
        viewHolder.txvDate.setText(mObject.get(position).getPublish_time());
        viewHolder.txvTitle.setText(mObject.get(position).getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives the item object, not its index.
                mListener.onClickNewsListener(mObject.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mObject.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder{

        TextView txvTitle,txvDate;
        ImageView imvImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txvTitle = itemView.findViewById(R.id.txvTitleNews_PlayListNews);
            txvDate = itemView.findViewById(R.id.txvSubTitleNews_PlayListNews);
            imvImage = itemView.findViewById(R.id.imvImage_PlayListNews);
        }
    }
}
