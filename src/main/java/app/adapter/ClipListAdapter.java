/*
 * Shows a list of clips in a RecyclerView, one row per entry in the list given to the constructor.
 * The adapter keeps that list by reference, so changes the owner makes to it appear once the
 * adapter is notified. onCreateViewHolder inflates each row and caches its views in
 * ClipViewHolder, and onBindViewHolder fills the title, air date, thumbnail and bookmark icon from
 * the clip at that position. Row and bookmark taps go back to the ItemActionListener as a bare
 * position, so the listener must look the clip up in the same list; share taps are handled here.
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

import listener.ItemActionListener;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetClip;
import th.or.torlanor.thaipbsnews.R;
import util.ShareHelper;

public class ClipListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ItemActionListener listener;

    /**
     * Shared with the caller: getItemCount and every bind read it directly, so it must hold the
     * current rows whenever RecyclerView asks for them.
     */
    private final ArrayList<ResultGetClip.ClipObject> clips;

    public ClipListAdapter(Context context, ArrayList<ResultGetClip.ClipObject> newsList, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.clips = newsList;
    }

    @Override
    public int getItemCount() {
        return clips.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ClipViewHolder viewHolder = (ClipViewHolder) holder;

        // bind static view
        viewHolder.title.setText(this.clips.get(position).getTitle());
        viewHolder.subtitle.setText(this.clips.get(position).getFirstAiredAt());
        // With no image URL any pending load is cancelled and the view is cleared, so a recycled
        // row never shows another clip's thumbnail.
        if (this.clips.get(position).getImage() != null) {
            Glide.with(context).load(this.clips.get(position).getImage()).into(viewHolder.image);
        } else {
            Glide.with(context).clear(viewHolder.image);
            viewHolder.image.setImageDrawable(null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured when this row was bound, not the clip itself.
                listener.onItemClick(position);
            }
        });
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds one share text from the title, hashtags and share URL joined by single
                // spaces; for example, title "A", hashtags "#b" and URL "u" give "A #b u".
                ShareHelper.share(context, clips.get(position).getTitle()+" "+clips.get(position).getHashtags()+" "+clips.get(position).getShareurl());
            }
        });
        // A true bookmark flag shows the filled icon and false the outlined one; the icon is set
        // on every bind so a recycled row never keeps another clip's state.
        viewHolder.bookmarkButton.setImageResource((this.clips.get(position).getBookmark_available()) ? R.mipmap.icn_bookmark : R.mipmap.icn_bookmark_border_2);
        viewHolder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBookmarkClick(position);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clip_news_list, parent, false);
        return new ClipViewHolder(view);
    }

    private class ClipViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        TextView subtitle;
        ImageView shareButton;
        ImageView bookmarkButton;

        public ClipViewHolder(View itemView) {
            super(itemView);

            image = (ImageView)itemView.findViewById(R.id.imvNews);
            title = (TextView)itemView.findViewById(R.id.txvTitleNews);
            subtitle = (TextView)itemView.findViewById(R.id.txvSubtitleNews);
            shareButton = (ImageView) itemView.findViewById(R.id.imvShareNews);
            bookmarkButton = (ImageView) itemView.findViewById(R.id.imvBookmark);
        }
    }
}
