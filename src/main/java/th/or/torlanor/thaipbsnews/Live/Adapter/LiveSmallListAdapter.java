/*
 * Binds related live videos to playlist rows that show an image, a title and first-aired text, and
 * reports row taps by position to OnClickItemListener. The list is held by reference, so the row
 * count tracks its current size.
 */
package th.or.torlanor.thaipbsnews.Live.Adapter;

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
import th.or.torlanor.thaipbsnews.Model.Live.ResultRelateLive;
import th.or.torlanor.thaipbsnews.R;

public class LiveSmallListAdapter extends RecyclerView.Adapter {

    private final ArrayList<ResultRelateLive.RelateLiveObject> mObject;
    private final Context mContext;
    private final OnClickItemListener mListener;

    public LiveSmallListAdapter(Context context, ArrayList<ResultRelateLive.RelateLiveObject> object, OnClickItemListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.mObject = object;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_playlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        ResultRelateLive.RelateLiveObject object = mObject.get(position);


        ViewHolder viewHolder = (ViewHolder) holder;
        // Loads the default-size image URL with Glide when the display image and its default size
        // are both present; otherwise the ImageView is left unchanged.
        if(object.getDisplay_image() != null && object.getDisplay_image().getSizes().getDefaultX() != null){
            Glide.with(mContext).load(object.getDisplay_image().getSizes().getDefaultX().getUrl()).into(viewHolder.imvImage);
        }
        viewHolder.txvTitleNews.setText(object.getTitle());

        // A null first-aired value leaves the subtitle as it was.
        if(object.getFirst_aired_at() != null){
            viewHolder.txvSubTitleNews.setText(object.getFirst_aired_at());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Reports the position captured at bind time, which the listener can use as an
               // index into the same list.
               mListener.onClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mObject.size();
    }

    /**
     * Caches the image and the two text views from item_video_playlist.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imvImage;
        TextView txvTitleNews;
        TextView txvSubTitleNews;

        public ViewHolder(View itemView) {
            super(itemView);

            imvImage = itemView.findViewById(R.id.imvImage_PlayListVideo);
            txvTitleNews = itemView.findViewById(R.id.txvTitleVideo_PlayListVideo);
            txvSubTitleNews = itemView.findViewById(R.id.txvSubTitleVideo_PlayListVideo);

        }
    }

}
