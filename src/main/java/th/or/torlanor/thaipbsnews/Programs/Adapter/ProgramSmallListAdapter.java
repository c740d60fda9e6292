/*
 * Binds program items into item_programs_playlist rows that show the large image size, a title and
 * a subtitle, and hands a tapped row's item to the listener. There are no share or bookmark
 * controls. The subtitle is always written: the first-aired value when the item has a program, and
 * the schedule otherwise. The list is stored by reference, so the owner must notify the adapter
 * after changing it.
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

public class ProgramSmallListAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private final OnClickProgramItemListener mListener;
    private final ArrayList<ProgramItem> mObject;

    public ProgramSmallListAdapter(Context context, ArrayList<ProgramItem> objects, OnClickProgramItemListener listener) {
        mContext = context;
        mListener = listener;
        mObject = objects;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_programs_playlist,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ProgramItem item = mObject.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // As in the other adapters, getSizes() is checked for null here, so an image with no
        // sizes is skipped.
        if (item.getDisplay_image() != null && item.getDisplay_image().getSizes() != null
                && item.getDisplay_image().getSizes().getLarge() != null) {
            // Loads the large size, while the other program adapters in this package load the
            // default size.
            Glide.with(mContext).load(item.getDisplay_image().getSizes().getLarge().getUrl())
                    .into(viewHolder.imvImage);
        }

        viewHolder.txvTitleNews.setText(item.getTitle());
        // Both branches write the subtitle, so a reused row always shows text for its current
        // item. An item without a program shows its schedule instead.
        if(item.getProgram() != null) {
            viewHolder.txvSubTitleNews.setText(item.getFirst_aired_at());
        } else {
            viewHolder.txvSubTitleNews.setText(item.getSchedule());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the item at this row's bound position to the listener. The listener has no
                // bookmark or share path here.
                mListener.onClickListener(mObject.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mObject.size();
    }

    /**
     * Looks up the image, title and subtitle views once per inflated row; the ids carry the
     * _PlayListNews suffix from item_programs_playlist.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imvImage;
        TextView txvTitleNews;
        TextView txvSubTitleNews;

        public ViewHolder(View itemView) {
            super(itemView);
            imvImage = itemView.findViewById(R.id.imvImage_PlayListNews);
            txvTitleNews = itemView.findViewById(R.id.txvTitleNews_PlayListNews);
            txvSubTitleNews = itemView.findViewById(R.id.txvSubTitleNews_PlayListNews);
        }
    }
}
