/*
 * Binds program items into item_program_list rows, each with an image, a title, a first-aired
 * subtitle, a share button and a bookmark toggle. Row taps go to the listener's onClickListener.
 * Bookmark taps go to onBookmark along with the tag string given to the constructor. Share builds
 * a text from the item and passes it to ShareHelper with the adapter's context. The bookmark icon
 * is read from the item's flag at bind time, so after the listener changes that flag the owner
 * must notify the adapter for the icon to redraw.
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
import util.ShareHelper;

public class ProgramListAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private final OnClickProgramItemListener mListener;
    private final ArrayList<ProgramItem> mObject;
    /**
     * Passed unchanged as the second argument of onBookmark, and not read anywhere else in the
     * adapter.
     */
    private final String mTag;

    public ProgramListAdapter(Context context, ArrayList<ProgramItem> objects, String type, OnClickProgramItemListener listener) {
        mContext = context;
        mListener = listener;
        mObject = objects;
        mTag = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ProgramItem item = mObject.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Every step of the image path is null-checked, so an item with no default-size URL gets
        // no Glide load.
        if (item.getDisplay_image() != null
                && item.getDisplay_image().getSizes() != null
                && item.getDisplay_image().getSizes().getDefault() != null
                && item.getDisplay_image().getSizes().getDefault().getUrl() != null) {
            Glide.with(mContext).load(item.getDisplay_image().getSizes().getDefault().getUrl())
                    .into(viewHolder.imvNews);
        }

        viewHolder.txvTitleNews.setText(item.getTitle());
        // The subtitle is written only for items that have a program, and it shows the first-aired
        // value.
        if(item.getProgram() != null) {
            viewHolder.txvSubtitleNews.setText(item.getFirst_aired_at());
        }

        viewHolder.imvShareNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text is the title, the hashtags and the share URL joined by single
                // spaces. For example, title "News", hashtags "#a" and URL "u" give "News #a u".
                String text = mObject.get(position).getTitle() + " "
                        + mObject.get(position).getHashtags() + " "
                        + mObject.get(position).getShareurl();
                ShareHelper.share(mContext, text);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickListener(mObject.get(position));
            }
        });

        // Shows the filled icon when isBookmark_available() is true and the border icon otherwise.
        // It is set on every bind because holders are reused across items.
        viewHolder.imvBookmark.setImageResource(mObject.get(position).isBookmark_available() ? R.mipmap.icn_bookmark : R.mipmap.icn_bookmark_border_2);
        viewHolder.imvBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the item and this adapter's tag. Any change to the bookmark
                // state is left to the listener.
                mListener.onBookmark(mObject.get(position), mTag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mObject.size();
    }

    /**
     * Holds the row's five views, looked up once when the row is inflated.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvNews;
        ImageView imvShareNews, imvBookmark;
        TextView txvTitleNews;
        TextView txvSubtitleNews;

        public ViewHolder(View itemView) {
            super(itemView);
            imvNews = itemView.findViewById(R.id.imvProgram);
            imvShareNews = itemView.findViewById(R.id.imvShareProgram);
            imvBookmark = itemView.findViewById(R.id.imvBookmark);
            txvTitleNews = itemView.findViewById(R.id.txvTitleProgram);
            txvSubtitleNews = itemView.findViewById(R.id.txvSubtitleProgram);
        }
    }
}
