/*
 * Lists program clips as playlist rows showing a thumbnail, title and first-aired date, taken from
 * the caller's list of ClipObject. onBindViewHolder reads the clip once into a local and fills the
 * image and texts. A missing image clears the thumbnail and a missing date empties the subtitle. A
 * tap hands only the position to the ItemActionListener, which must resolve it against the same
 * list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import listener.ItemActionListener;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetClip;
import th.or.torlanor.thaipbsnews.R;

public class ProgramPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ItemActionListener listener;

    private final ArrayList<ResultGetClip.ClipObject> programs;

    public ProgramPlaylistAdapter(Context context, ArrayList<ResultGetClip.ClipObject> programs, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.programs = programs;
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Read once so that every field set on this bind comes from the same clip object.
        final ResultGetClip.ClipObject program = programs.get(position);

        final ProgramViewHolder viewHolder = (ProgramViewHolder) holder;
        if (program.getImage() != null) {
            // A missing image skips loading and clears the row's thumbnail instead.
            Glide.with(context).load(program.getImage()).into(viewHolder.image);
        } else {
            // Cancels any pending load for this reused view before blanking it.
            Glide.with(context).clear(viewHolder.image);
            viewHolder.image.setImageDrawable(null);
        }

        viewHolder.title.setText(program.getTitle());
        // The subtitle shows the air date when one exists and is emptied otherwise.
        if (program.getFirstAiredAt() != null) {
            viewHolder.subtitle.setText(program.getFirstAiredAt());
        } else {
            // Clearing the text matters because the holder is reused; without it, a row with no
            // date would show the previous clip's date.
            viewHolder.subtitle.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position fixed when the row was bound; the clip itself is not passed.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_programs_playlist, parent, false);
        return new ProgramViewHolder(view);
    }

    private class ProgramViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title, subtitle;

        public ProgramViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imvImage_PlayListNews);
            title = (TextView) itemView.findViewById(R.id.txvTitleNews_PlayListNews);
            subtitle = (TextView) itemView.findViewById(R.id.txvSubTitleNews_PlayListNews);
        }
    }
}
