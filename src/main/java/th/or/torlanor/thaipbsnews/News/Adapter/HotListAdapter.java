/*
 * Shows a text-only list of headline news, one title and publish time per row. onCreateViewHolder
 * inflates the row layout and onBindViewHolder fills it from the list entry at that position.
 * Unlike the index-based adapters, a tap hands the listener the NewsObject itself, so the listener
 * does not need the list.
 */
package th.or.torlanor.thaipbsnews.News.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.News.NewsObject;
import th.or.torlanor.thaipbsnews.News.OnClickNewsListener;
import th.or.torlanor.thaipbsnews.R;

public class HotListAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private final OnClickNewsListener mListener;
    /**
     * Not final, unlike the other fields, but never reassigned here; the list is read by reference
     * on every bind and count.
     */
    private ArrayList<NewsObject> mObjects;

    public HotListAdapter(Context context, ArrayList<NewsObject> objects, OnClickNewsListener mListener) {
        this.mContext = context;
        this.mListener = mListener;
        this.mObjects = objects;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotnews_list,parent,false);
        return new HotListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.txvTitleNews.setText(mObjects.get(position).getTitle());
        // The publish time is shown as the model returns it; no formatting happens here.
        viewHolder.txvTime.setText(mObjects.get(position).getPublish_time());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The object is looked up at tap time with the position captured when this row was
                // bound.
                mListener.onClickNewsListener(mObjects.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count equals list size; an empty list shows no rows.
        return mObjects.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder{

        TextView txvTitleNews,txvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txvTitleNews = itemView.findViewById(R.id.txvTitleNews);
            txvTime = itemView.findViewById(R.id.txvTime);
        }
    }
}
