/*
 * Binds a list of ProgramItem objects to rows inflated from item_video_playlist. Each row shows
 * the item's large display image through Glide, its title, and its first-aired text, and a tap
 * passes the row's item to the listener given at construction. The constructor keeps the caller's
 * list reference rather than a copy, so binding reads whatever that list holds at the time.
 */
package th.or.torlanor.thaipbsnews.Programs.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Listener.OnClickProgramItemListener;
import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;
import th.or.torlanor.thaipbsnews.R;

public class VideoProgramListAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private final OnClickProgramItemListener mListener;
    /**
     * getItemCount and onBindViewHolder both index into this list, so adapter positions are list
     * indices.
     */
    private final ArrayList<ProgramItem> mObject;

    public VideoProgramListAdapter(Context context, ArrayList<ProgramItem> items, OnClickProgramItemListener listener){
        mContext = context;
        mListener = listener;
        mObject = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_playlist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProgramItem item = mObject.get(position);
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (VideoProgramListAdapter.ViewHolder) holder;

        if(item.getDisplay_image()!= null && item.getDisplay_image().getSizes() != null
                && item.getDisplay_image().getSizes().getLarge() != null) {

            // The image, its sizes and the large size are null-checked before loading.
            Glide.with(mContext).load(item.getDisplay_image().getSizes().getLarge().getUrl()).into(viewHolder.imvImage);
        }

        viewHolder.txvTitleVideo.setText(item.getTitle());

        // The subtitle text is set only when the item has a program with a schedule, even though
        // the value shown is the item's first-aired time.
        if(item.getProgram() != null && item.getProgram().getSchedule() != null){
            viewHolder.txvSubTitleVideo.setText(item.getFirst_aired_at());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the item at the position captured when this row was bound and hands it to
                // the listener.
                mListener.onClickListener(mObject.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mObject.size();
    }

    /**
     * Looks up the row's views once at creation, so each bind reuses them instead of searching the
     * layout again.
     */
    private class ViewHolder extends  RecyclerView.ViewHolder{
        TextView txvTitleVideo, txvSubTitleVideo, txvVideoTime;
        ImageView imvImage;

        public ViewHolder(View itemView) {
            super(itemView);

            txvTitleVideo = itemView.findViewById(R.id.txvTitleVideo_PlayListVideo);
            txvSubTitleVideo = itemView.findViewById(R.id.txvSubTitleVideo_PlayListVideo);

            imvImage = itemView.findViewById(R.id.imvImage_PlayListVideo);
        }
    }



}
