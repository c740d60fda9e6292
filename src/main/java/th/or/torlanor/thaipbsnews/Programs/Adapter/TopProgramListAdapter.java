/*
 * Binds a List of program items into item_program_list rows with an image, a title, a first-aired
 * subtitle, a share button and a bookmark toggle. It does the same binding as ProgramListAdapter
 * but accepts any List instead of an ArrayList. Row taps go to the listener's onClickListener.
 * Bookmark taps go to onBookmark with the tag string given to the constructor. The bookmark icon
 * is read from the item at bind time, so the owner must notify the adapter after a bookmark change
 * for the new icon to show.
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

import java.util.List;

import th.or.torlanor.thaipbsnews.Listener.OnClickProgramItemListener;
import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;
import th.or.torlanor.thaipbsnews.R;
import util.ShareHelper;

public class TopProgramListAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private final OnClickProgramItemListener mListener;
    /**
     * Forwarded unchanged as the second argument of onBookmark; nothing else in the adapter reads
     * it.
     */
    private final String mTag;
    /**
     * Stored by reference, so items added to or removed from this list show only after the owner
     * notifies the adapter.
     */
    private final List<ProgramItem> mObject;

    public TopProgramListAdapter(Context context, List<ProgramItem> objects, String tag, OnClickProgramItemListener listener) {
        mContext = context;
        mListener = listener;
        mObject = objects;
        mTag = tag;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_list,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ProgramItem item = mObject.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Glide is called only when the display image, its sizes, the default size and its URL are
        // all present.
        if (item.getDisplay_image() != null
                    && item.getDisplay_image().getSizes() != null
                    && item.getDisplay_image().getSizes().getDefault() != null
                    && item.getDisplay_image().getSizes().getDefault().getUrl() != null) {
                Glide.with(mContext).load(item.getDisplay_image().getSizes().getDefault().getUrl())
                        .into(viewHolder.imvProgram);
        }

        viewHolder.txvTitleProgram.setText(item.getTitle());
        // The subtitle is set only for items that have a program; its text is the item's
        // first-aired value.
        if(item.getProgram() != null) {
            viewHolder.txvSubtitleProgram.setText(item.getFirst_aired_at());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the item at this row's bound position to the listener, which decides what
                // a tap opens.
                mListener.onClickListener(mObject.get(position));
            }
        });

        viewHolder.imvShareProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text joins the title, hashtags and share URL with single spaces. For
                // example, "Show", "#tag" and "link" give "Show #tag link". ShareHelper receives
                // it along with the adapter's context.
                String text = mObject.get(position).getTitle() + " "
                            + mObject.get(position).getHashtags() + " "
                            + mObject.get(position).getShareurl();
                ShareHelper.share(mContext, text);
            }
        });

        // Filled icon when isBookmark_available() is true, border icon otherwise. It is set on
        // every bind so a reused holder never keeps another item's icon.
        viewHolder.imvBookmark.setImageResource(mObject.get(position).isBookmark_available() ? R.mipmap.icn_bookmark : R.mipmap.icn_bookmark_border_2);
        viewHolder.imvBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the item and the tag; any flag change and redraw are left to
                // it.
                mListener.onBookmark(mObject.get(position), mTag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mObject.size();
    }

    /**
     * Caches the five row views found by id when the row is inflated.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvProgram, imvShareProgram, imvBookmark;
        TextView txvTitleProgram;
        TextView txvSubtitleProgram;

        public ViewHolder(View itemView) {
            super(itemView);
            imvProgram = itemView.findViewById(R.id.imvProgram);
            txvTitleProgram = itemView.findViewById(R.id.txvTitleProgram);
            txvSubtitleProgram = itemView.findViewById(R.id.txvSubtitleProgram);
            imvShareProgram = itemView.findViewById(R.id.imvShareProgram);
            imvBookmark = itemView.findViewById(R.id.imvBookmark);
        }
    }
}
