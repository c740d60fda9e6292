/*
 * Shows a flat list of history entries in a RecyclerView, one item_search row for each
 * HistoryObject. Rows get the same image, title, publish text and video badge binding as the
 * grouped adapter's rows. Tapping a row passes its entry to the OnClickHistoryItemListener.
 */
package th.or.torlanor.thaipbsnews.Other.History.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Other.HistoryObject;
import th.or.torlanor.thaipbsnews.Other.History.OnClickHistoryItemListener;
import th.or.torlanor.thaipbsnews.R;

public class HistoryListAdapter2 extends RecyclerView.Adapter {


    private final Context mContext;
    private final OnClickHistoryItemListener mListener;
    private final ArrayList<HistoryObject> mObject;


    public HistoryListAdapter2(Context context, ArrayList<HistoryObject> object, OnClickHistoryItemListener listener) {
        mContext = context;
        mListener = listener;
        mObject = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search, parent, false);
        // The inner ViewHolder looks up the four views once, so each bind reuses them instead of
        // calling findViewById again.
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final HistoryObject object = mObject.get(position);
        // The cast holds because onCreateViewHolder builds only this ViewHolder type, whatever the
        // view type.
        ViewHolder holder1 = (ViewHolder) holder;

        if (object.getImage() != null && object.getImage().length() > 0) {
            Glide.with(mContext).load(object.getImage()).into(holder1.imvSearch);
        }
        holder1.txvTitleSearch.setText(object.getTitle());
        holder1.txvDateSearch.setText(object.getPublish_show());
        // PROGRAM or TPBS, ignoring case, shows the video badge; any other type hides it with
        // GONE, so the badge keeps no space.
        if (object.getType().equalsIgnoreCase("PROGRAM")
                || object.getType().equalsIgnoreCase("TPBS")) {
            holder1.imvVideo.setVisibility(View.VISIBLE);
        } else {
            holder1.imvVideo.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the list again at tap time, using the position from this bind rather than
                // the object captured above.
                mListener.onClickSearch(mObject.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mObject.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imvSearch;
        private ImageView imvVideo;
        TextView txvTitleSearch;
        TextView txvDateSearch;

        public ViewHolder(View view) {
            super(view);
            imvSearch = view.findViewById(R.id.imvSearch);
            imvVideo = view.findViewById(R.id.imvVideo);
            txvTitleSearch = view.findViewById(R.id.txvTitleSearch);
            txvDateSearch = view.findViewById(R.id.txvDateSearch);
        }
    }
}
