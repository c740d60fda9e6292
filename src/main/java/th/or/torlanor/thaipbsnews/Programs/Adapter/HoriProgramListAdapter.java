/*
 * Binds a list of program items into a RecyclerView, each row showing an image, a title and, when
 * the item has a program, its first-aired text. The isGrid flag given to the constructor picks one
 * of two row layouts, and every row uses that layout. Both layouts must carry the three view ids
 * that the holder looks up. The list is stored by reference, so the owner must notify the adapter
 * after changing it. Tapping a row hands that row's item to the listener.
 */
package th.or.torlanor.thaipbsnews.Programs.Adapter;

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

import th.or.torlanor.thaipbsnews.Listener.OnClickProgramItemListener;
import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;
import th.or.torlanor.thaipbsnews.R;

public class HoriProgramListAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private final OnClickProgramItemListener mListener;
    private final ArrayList<ProgramItem> mObject;
    /**
     * Fixed at construction, so the viewType argument of onCreateViewHolder plays no part in
     * choosing the layout.
     */
    private final boolean mIsGrid;

    public HoriProgramListAdapter(Context context, ArrayList<ProgramItem> objects, boolean isGrid, OnClickProgramItemListener listener) {
        mContext = context;
        mListener = listener;
        mObject = objects;
        mIsGrid = isGrid;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        int layoutId;
        if(!mIsGrid) {
            layoutId = R.layout.item_relative_program;
        } else {
            layoutId = R.layout.item_relative_full_program;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ProgramItem item = mObject.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Each link of the image path is checked before Glide is called, so an item missing its
        // display image, sizes, default size or URL gets no load call.
        if (item.getDisplay_image() != null
                && item.getDisplay_image().getSizes() != null
                && item.getDisplay_image().getSizes().getDefault() != null
                && item.getDisplay_image().getSizes().getDefault().getUrl() != null) {
            Glide.with(mContext).load(item.getDisplay_image().getSizes().getDefault().getUrl())
                    .into(viewHolder.imvImage);
        }

        viewHolder.txvTitleNews.setText(item.getTitle());
        // The subtitle is written only when the item has a program, but the text comes from the
        // item's first-aired value and not from the program object.
        if(item.getProgram() != null) {
            viewHolder.txvSubTitleNews.setText(item.getFirst_aired_at());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item at this row's bound position to the listener.
                mListener.onClickListener(mObject.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mObject.size();
    }

    /**
     * Looks up the three views once per inflated row, so each later bind only sets their content.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvImage;
        TextView txvTitleNews;
        TextView txvSubTitleNews;

        public ViewHolder(View itemView) {
            super(itemView);
            imvImage = itemView.findViewById(R.id.imvRecommend);
            txvTitleNews = itemView.findViewById(R.id.txvTitleRecommend);
            txvSubTitleNews = itemView.findViewById(R.id.txvDateRecommend);
        }
    }
}
