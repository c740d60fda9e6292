/*
 * Shows a category's videos as list rows, each with a thumbnail, title, first-aired date, bookmark
 * icon and share button. Row taps and bookmark taps are forwarded by position to an
 * OnClickItemListener, while sharing is handled here by sending text through ShareHelper. The
 * adapter reads the list it was given directly, so its owner updates rows by changing that list.
 */
package th.or.torlanor.thaipbsnews.MyTPBS.Categories.Adapter;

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
import th.or.torlanor.thaipbsnews.Model.Tbps.VideoHomeObject;
import th.or.torlanor.thaipbsnews.R;
import util.ShareHelper;

public class CategoriesContentAdapter extends RecyclerView.Adapter {
    private final ArrayList<VideoHomeObject> mObject;
    private final Context mContext;
    private final OnClickItemListener mListener;

    public CategoriesContentAdapter(Context mContext, ArrayList<VideoHomeObject> mObject, OnClickItemListener mListener) {
        this.mObject = mObject;
        this.mContext = mContext;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_categories_content, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final VideoHomeObject item = mObject.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // Each link of the image chain is checked because any of them may be null. When one is
        // null, Glide is not called and the image view keeps whatever it showed before.
        if (item.getDisplayImage() != null && item.getDisplayImage().getSizes() != null && item.getDisplayImage().getSizes().getDefault() != null) {

            Glide.with(mContext).load(item.getDisplayImage().getSizes().getDefault().getUrl()).into(viewHolder.imvImage);
        }

        // The filled icon shows when isBookmark_available is true and the outlined icon otherwise.
        // It is set on every bind, so recycled rows do not keep a previous state.
        viewHolder.imvBookmark.setImageResource(
                mObject.get(position).isBookmark_available() ?
                        R.mipmap.icn_bookmark : R.mipmap.icn_bookmark_border_2);

        viewHolder.txvTitle.setText(item.getTitle());
        viewHolder.txvDate.setText(item.getFirstAiredAt());


        viewHolder.imvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared text is title, hashtags and share URL joined by single spaces. For
                // example, a title of A, hashtags #b and URL u give "A #b u".
                ShareHelper.share(mContext, item.getTitle() + " " + item.getHashtags() + " " + item.getShareurl());
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null is checked at click time, so a row without a listener still takes the tap
                // but does nothing. The position is the one captured when the row was bound.
                if (mListener != null) {
                    mListener.onClickListener(position);
                }
            }
        });

        viewHolder.imvBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onClickBookmarkNews(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mObject.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvImage, imvPlayVideo, imvShare, imvBookmark;
        TextView txvTitle, txvDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imvImage = itemView.findViewById(R.id.imvImage_CategoriesContent);
            txvTitle = itemView.findViewById(R.id.txvTitle_CategotiesContent);
            txvDate = itemView.findViewById(R.id.txvDate_CategotiesContent);
            imvPlayVideo = itemView.findViewById(R.id.imvPlayVideo_CategoriesContent);
            imvShare = itemView.findViewById(R.id.imvShare);
            imvBookmark = itemView.findViewById(R.id.imvBookmark);
        }
    }
}
