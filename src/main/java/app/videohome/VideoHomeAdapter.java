/*
 * Shows video items in a RecyclerView, each row with a thumbnail, title, air date, bookmark icon
 * and share button. Sharing is handled here through ShareHelper. Row and bookmark taps pass only
 * the adapter position to an optional ItemActionListener, which must look the item up in its own
 * copy of the data. The video list is held by reference, so changes the caller makes are seen on
 * the next bind.
 */
package app.videohome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import util.ShareHelper;
import listener.ItemActionListener;
import th.or.torlanor.thaipbsnews.Model.Tbps.VideoHomeObject;
import th.or.torlanor.thaipbsnews.R;

public class VideoHomeAdapter extends RecyclerView.Adapter {

    public class VideoHomeViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView title;
        TextView date;
        ImageView playIcon;
        ImageView shareButton;
        ImageView bookmarkButton;

        public VideoHomeViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.imvImage_CategoriesContent);
            title = itemView.findViewById(R.id.txvTitle_CategotiesContent);
            date = itemView.findViewById(R.id.txvDate_CategotiesContent);
            playIcon = itemView.findViewById(R.id.imvPlayVideo_CategoriesContent);
            shareButton = itemView.findViewById(R.id.imvShare);
            bookmarkButton = itemView.findViewById(R.id.imvBookmark);
        }
    }

    /**
     * Read by position in both getItemCount and onBindViewHolder.
     */
    private final ArrayList<VideoHomeObject> videos;
    private final Context context;
    private final ItemActionListener listener;

    public VideoHomeAdapter(Context context, ArrayList<VideoHomeObject> videos, ItemActionListener listener) {
        this.videos = videos;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final VideoHomeObject video = videos.get(position);
        VideoHomeViewHolder videoHomeViewHolder = (VideoHomeViewHolder) holder;

        // The image is loaded only when the image, its sizes and the default size are all present.
        // Otherwise the thumbnail view is cleared.
        if(video.getDisplayImage() != null && video.getDisplayImage().getSizes() != null && video.getDisplayImage().getSizes().getDefault() != null){
            // Glide ties the request to the context's lifecycle and loads the default-size URL
            // into the thumbnail.
            Glide
                    .with(context)
                    .load(video.getDisplayImage().getSizes().getDefault().getUrl())
                    .into(videoHomeViewHolder.thumbnail);
        } else {
            // Clearing cancels any request still pending for this recycled view, so an earlier
            // item's image cannot arrive later, and the null drawable removes the image already
            // shown.
            Glide.with(context).clear(videoHomeViewHolder.thumbnail);
            videoHomeViewHolder.thumbnail.setImageDrawable(null);
        }

        // The icon is the filled icn_bookmark when isBookmark_available is true and otherwise the
        // border icon; this is the same element as video, read again by position.
        videoHomeViewHolder.bookmarkButton.setImageResource(videos.get(position).isBookmark_available()? R.mipmap.icn_bookmark:R.mipmap.icn_bookmark_border_2);

        videoHomeViewHolder.title.setText(video.getTitle());

        // The date is shown exactly as getFirstAiredAt returns it, with no formatting.
        videoHomeViewHolder.date.setText(video.getFirstAiredAt());

        videoHomeViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text joins the title, hashtags and share URL with single spaces, and
                // any null part appears as the text "null" under Java string concatenation.
                ShareHelper.share(context, video.getTitle() + " " + video.getHashtags() + " " + video.getShareurl());
            }
        });

        videoHomeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; row taps then do nothing.
                if(listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        // The bookmark tap only reports the position, and the icon changes only when the row is
        // bound again from updated data.
        videoHomeViewHolder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBookmarkClick(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_categories_content, parent, false);
        return new VideoHomeViewHolder(view);
    }

}
