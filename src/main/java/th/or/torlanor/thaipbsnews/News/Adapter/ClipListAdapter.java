/*
 * Binds a list of clip objects into rows that show a title, an air date, a thumbnail, a share
 * button and a bookmark toggle. RecyclerView calls onCreateViewHolder to inflate a row and
 * onBindViewHolder to fill it from the list entry at that position. Each bind also sets the click
 * handlers. Row taps and bookmark taps are reported to the listener as a list index, so the
 * listener must resolve that index against the same list this adapter holds.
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

import th.or.torlanor.thaipbsnews.Listener.OnClickItemListener;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetClip;
import th.or.torlanor.thaipbsnews.R;
import util.ShareHelper;

/**
 * Adapter declared with the raw ViewHolder type, so onBindViewHolder casts the holder it receives
 * back to this class's own ViewHolder.
 */
public class ClipListAdapter extends RecyclerView.Adapter{

    private final Context mContext;
    private final OnClickItemListener mListener;
    /**
     * The caller's list, held by reference; getItemCount and every bind read it directly, so the
     * caller must notify the adapter after changing it.
     */
    private final ArrayList<ResultGetClip.ClipObject> mObject;

    public ClipListAdapter(Context context, ArrayList<ResultGetClip.ClipObject> obj, OnClickItemListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.mObject = obj;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the row's layout params from the parent
        // without adding the row to it, which RecyclerView does itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clip_news_list,parent,false);
       return new ClipListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ClipListAdapter.ViewHolder viewHolder = ((ClipListAdapter.ViewHolder)holder);

        viewHolder.txvTitleNews.setText(mObject.get(position).getTitle());
        // A null air date sets the text to null, which leaves the subtitle blank rather than
        // showing the date from the row this holder last displayed.
        if(mObject.get(position).getFirstAiredAt() != null){
            viewHolder.txvSubtitleNews.setText(mObject.get(position).getFirstAiredAt());
        }else{
            viewHolder.txvSubtitleNews.setText(null);
        }

        // A null image cancels any pending load and clears the ImageView, so a recycled row never
        // shows the previous clip's thumbnail.
        if(mObject.get(position).getImage() != null){
            Glide.with(mContext).load(mObject.get(position).getImage()).into(viewHolder.imvNews);
        }else{
            Glide.with(mContext).clear(viewHolder.imvNews);
            viewHolder.imvNews.setImageDrawable(null);
        }

        // Only the bound position is reported; the listener looks up the clip itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               mListener.onClickListener(position);
            }
        });


        viewHolder.imvShareNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share text is title, hashtags and share URL joined by single spaces; for
                // example, title "A", hashtags "#x" and URL "u" give "A #x u".
                ShareHelper.share(mContext,mObject.get(position).getTitle() +" "+mObject.get(position).getHashtags() +" " +mObject.get(position).getShareurl());
            }
        });


        // The icon is reset on every bind from the clip's bookmark flag, so a recycled row cannot
        // keep the previous clip's bookmark state.
        viewHolder.imvBookmark.setImageResource(mObject.get(position).getBookmark_available() ? R.mipmap.icn_bookmark : R.mipmap.icn_bookmark_border_2);


        viewHolder.imvBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position lets the listener find the clip and change its bookmark flag; the
                // icon here changes only when the row is bound again.
                mListener.onClickBookmarkNews(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mObject.size();
    }


    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imvNews, imvShareNews,imvBookmark;
        TextView txvTitleNews,txvSubtitleNews;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imvNews = itemView.findViewById(R.id.imvNews);
            txvTitleNews = itemView.findViewById(R.id.txvTitleNews);
            txvSubtitleNews = itemView.findViewById(R.id.txvSubtitleNews);
            imvShareNews = itemView.findViewById(R.id.imvShareNews);
            imvBookmark = itemView.findViewById(R.id.imvBookmark);
        }
    }
}
