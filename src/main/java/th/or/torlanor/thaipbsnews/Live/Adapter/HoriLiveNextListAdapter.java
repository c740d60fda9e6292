/*
 * Binds a list of upcoming live items to rows that show an image, the programme title and the
 * start time. The list is kept by reference rather than copied, so its changes appear once the
 * adapter is notified. A row tap hands the item's episode id to OnClickItemListener.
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
import th.or.torlanor.thaipbsnews.Model.Live.ResultNextLive;
import th.or.torlanor.thaipbsnews.R;

public class HoriLiveNextListAdapter extends RecyclerView.Adapter {

    private final ArrayList<ResultNextLive.NextLiveObject> mObject;
    private final Context mContext;
    private final OnClickItemListener mListener;
    private final boolean mIsGrid;


    public HoriLiveNextListAdapter(Context context, ArrayList<ResultNextLive.NextLiveObject> object, boolean isGrid, OnClickItemListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.mObject = object;
        this.mIsGrid = isGrid;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_next_live, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


        ResultNextLive.NextLiveObject object = mObject.get(position);


        ViewHolder viewHolder = (ViewHolder) holder;
        // Each link in the image chain is null-checked before the default size URL is read, and
        // the image's background is cleared only after a URL is loaded.
        if( object.getDisplay_image() != null && object.getDisplay_image().getSizes()  != null && object.getDisplay_image().getSizes().getDefault() != null && object.getDisplay_image().getSizes().getDefault().getUrl() != null ){
             Glide.with(mContext).load(object.getDisplay_image().getSizes().getDefault().getUrl()).into(viewHolder.imvImage);
             viewHolder.imvImage.setBackgroundResource(android.R.color.transparent);
        }
        viewHolder.txvTitleNews.setText(object.getProgram_title());

        // A null start time leaves the subtitle text as it was.
        if(object.getStart_time() != null){
            viewHolder.txvSubTitleNews.setText(object.getStart_time());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the episode id of the item at the bind-time position, not the position
                // itself, through the int parameter.
                mListener.onClickListener(mObject.get(position).getEpisode_id());
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count follows the current size of the shared list.
        return mObject.size();
    }

    /**
     * Caches the image and the two text views found in item_next_live.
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
