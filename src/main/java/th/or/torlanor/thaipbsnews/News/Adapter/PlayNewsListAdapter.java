/*
 * Binds a list of PlayNewsObject items to rows that each show a thumbnail scaled with
 * centerInside, so the whole image stays visible. When an item has a null or empty image string,
 * the row shows a bundled video placeholder instead. A tap on a row passes that item to
 * OnClickPlayNewsListener. The row count follows the list size, so the caller must notify the
 * adapter after changing the list.
 */
package th.or.torlanor.thaipbsnews.News.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.News.PlayNewsObject;
import th.or.torlanor.thaipbsnews.R;

public class PlayNewsListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private OnClickPlayNewsListener mListener;
    private ArrayList<PlayNewsObject> mObject;

    /**
     * Callback that receives the tapped item itself rather than its position.
     */
    public interface OnClickPlayNewsListener {
        void onClickNewsListener(PlayNewsObject object);
    }

    public PlayNewsListAdapter(Context mContext, ArrayList<PlayNewsObject> mObject, OnClickPlayNewsListener mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
        this.mObject = mObject;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_tpbsplay_news_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Both null and zero-length image strings fall back to the placeholder.
        if (mObject.get(i).getImage() != null && mObject.get(i).getImage().length() > 0) {
            Glide.with(mContext).load(mObject.get(i).getImage())
                    .apply(RequestOptions.centerInsideTransform())
                    .into(holder.imvNews);
        }else {
            // Cancels any pending Glide request on this recycled view first; otherwise a slow load
            // for an earlier item could overwrite the placeholder.
            Glide.with(mContext).clear(holder.imvNews);
            holder.imvNews.setImageResource(R.mipmap.img_vdo_thumbnail);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again when the tap happens, using the position captured at
                // bind time, so the list must still hold that index then.
                mListener.onClickNewsListener(mObject.get(i));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mObject.size();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Only defers to the default behaviour; pending image loads are cleared in
        // onBindViewHolder instead.
        super.onViewRecycled(holder);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvNews;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imvNews = itemView.findViewById(R.id.imvNews);
        }
    }

}
