/*
 * Binds news items into full rows with a title, a publish time, a centre-cropped image or
 * placeholder, a share button and a bookmark toggle. The tag given at construction goes back to
 * the listener with each bookmark tap, so one listener can serve several lists and tell which list
 * a tap came from. Row taps pass the NewsObject itself. Bookmark taps pass the index and the tag,
 * so the listener must update the bookmark flag in the matching list and then rebind for the icon
 * to change.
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
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.News.NewsObject;
import th.or.torlanor.thaipbsnews.News.OnClickNewsListener;
import th.or.torlanor.thaipbsnews.R;
import util.ShareHelper;

public class NewsListAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private OnClickNewsListener mListener;
    private ArrayList<NewsObject> mObject;
    /**
     * Identifies this list to the listener on bookmark taps; it is stored unchanged and never read
     * anywhere else.
     */
    private final String mTag;

    public NewsListAdapter(Context context, ArrayList<NewsObject> obj,String tag, OnClickNewsListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.mObject = obj;
        this.mTag = tag;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.txvTitleNews.setText(mObject.get(position).getTitle());
        viewHolder.txvSubtitleNews.setText(mObject.get(position).getPublish_time());

        // Both null and empty image strings fall to the placeholder branch; for example, "" has
        // length 0 and is not loaded.
        if(mObject.get(position).getImage() != null && mObject.get(position).getImage().length() > 0){
            // centerCrop scales the image to fill the ImageView and crops the overflow, so images
            // of every aspect ratio fill the same row shape.
            Glide.with(mContext).load(mObject.get(position).getImage()).apply(RequestOptions.centerCropTransform()).into(viewHolder.imvNews);
        }else{

                // Clearing first cancels any Glide load still pending for this holder; otherwise
                // it could finish later and overwrite the placeholder.
                Glide.with(mContext).clear(viewHolder.imvNews);
            viewHolder.imvNews.setImageResource(R.mipmap.img_vdo_thumbnail);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickNewsListener(mObject.get(position));
            }
        });


        viewHolder.imvShareNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share text is title, hashtags and share URL separated by single spaces.
                ShareHelper.share(mContext,mObject.get(position).getTitle() +" "+mObject.get(position).getHashtags() +" " +mObject.get(position).getShareurl());
            }
        });

        // The icon follows the model's bookmark flag and is reset on every bind, so reused rows
        // stay in sync.
        viewHolder.imvBookmark.setImageResource(mObject.get(position).isBookmark_available() ? R.mipmap.icn_bookmark : R.mipmap.icn_bookmark_border_2);

        viewHolder.imvBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag goes with the index so the listener knows which list's item to toggle.
                mListener.onClickBookmarkNews(position,mTag);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mObject.size();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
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
