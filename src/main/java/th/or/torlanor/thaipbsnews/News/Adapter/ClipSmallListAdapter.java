/*
 * Fills a compact playlist-style list of clips, one thumbnail, title and air date per row, from a
 * caller-owned list. onCreateViewHolder inflates the playlist row layout and caches its three
 * views in ViewHolder. onBindViewHolder reads the clip once per bind and resets every view, so a
 * reused holder never keeps the previous clip's data. Tapping a row reports its index to the
 * shared click listener, which must read the same list to find the clip.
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

public class ClipSmallListAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private final OnClickItemListener mListener;
    /**
     * The list is shared with the caller and not copied; its size is the item count.
     */
    private final ArrayList<ResultGetClip.ClipObject> mObject;

    public ClipSmallListAdapter(Context context, ArrayList<ResultGetClip.ClipObject> obj, OnClickItemListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.mObject = obj;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_programs_playlist,parent,false);
         return  new ClipSmallListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The clip is fetched once here and reused for every field below, instead of calling
        // get(position) again for each view.
        ResultGetClip.ClipObject clipObject = mObject.get(position);

        ClipSmallListAdapter.ViewHolder viewHolder = (ClipSmallListAdapter.ViewHolder) holder;
        // With no image a recycled holder's ImageView is cleared so no old thumbnail remains.
        if(clipObject.getImage() != null){
            Glide.with(mContext).load(clipObject.getImage()).into(viewHolder.imvImage);
        } else {
            Glide.with(mContext).clear(viewHolder.imvImage);
            viewHolder.imvImage.setImageDrawable(null);
        }

        viewHolder.txvTitleNews.setText(clipObject.getTitle());

        // When there is no air date the subtitle is emptied.
        if(clipObject.getFirstAiredAt() != null){
            viewHolder.txvSubTitleNews.setText(clipObject.getFirstAiredAt());
        } else {
            viewHolder.txvSubTitleNews.setText("");
        }

        // The handler is replaced on every bind, so a reused holder reports the position it was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only row taps are wired here; this layout has no share or bookmark controls.
                mListener.onClickListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mObject.size();
    }


    /**
     * The view IDs carry the playlist suffix because this row layout differs from the one used by
     * the full clip list.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imvImage;
        TextView txvTitleNews,txvSubTitleNews;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imvImage = itemView.findViewById(R.id.imvImage_PlayListNews);
            txvTitleNews = itemView.findViewById(R.id.txvTitleNews_PlayListNews);
            txvSubTitleNews = itemView.findViewById(R.id.txvSubTitleNews_PlayListNews);
          }
    }
}
