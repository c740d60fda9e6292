/*
 * RecyclerView adapter that stores date groups, a context and a click listener, with a holder that
 * looks up thumbnail, video marker, title and date views. Because the item count is zero,
 * RecyclerView shows no rows and never asks this adapter to create or bind a holder.
 */
package th.or.torlanor.thaipbsnews.Other.Bookmark.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BookmarkListModel;
import th.or.torlanor.thaipbsnews.R;

public class BookmarkListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<BookmarkListModel.DataDate> mObject;
    private final Context mContext;
    private final OnClickBookmarkItemListener mListener;

    public BookmarkListAdapter2(Context context, ArrayList<BookmarkListModel.DataDate> object, OnClickBookmarkItemListener listener) {
        mContext = context;
        mObject = object;
        mListener = listener;
    }
    @Override
    public int getItemCount() {
        // Zero rows, so onCreateViewHolder and onBindViewHolder are never called.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return null;
    }

    /**
     * Looks up its four views once, when the holder is built.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imvSearch;
        ImageView imvVideo;
        TextView txvTitleSearch;
        TextView txvDateSearch;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imvSearch = itemView.findViewById(R.id.imvSearch);
            imvVideo = itemView.findViewById(R.id.imvVideo);
            txvTitleSearch = itemView.findViewById(R.id.txvTitleSearch);
            txvDateSearch = itemView.findViewById(R.id.txvDateSearch);
        }
    }

}
