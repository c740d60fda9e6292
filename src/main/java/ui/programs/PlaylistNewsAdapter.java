/*
 * Shows program items as playlist rows, each with a large-size image, a title and a subtitle, and
 * hands taps to the listener. Row views come from item_programs_playlist and are held in a private
 * view holder, which onBindViewHolder fills from the item at that position.
 */
package ui.programs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import listener.ProgramActionListener;
import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;
import th.or.torlanor.thaipbsnews.R;

public class PlaylistNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final Context context;
	private final ProgramActionListener listener;
	private final ArrayList<ProgramItem> items;

	public PlaylistNewsAdapter(Context context, ArrayList<ProgramItem> items, ProgramActionListener listener) {
		this.context = context;
		this.listener = listener;
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ProgramItem item = items.get(position);
		PlaylistNewsViewHolder viewHolder = (PlaylistNewsViewHolder) holder;

		// Checks the sizes object and the large size before loading the image.
		if (item.getDisplay_image() != null && item.getDisplay_image().getSizes() != null
				&& item.getDisplay_image().getSizes().getLarge() != null) {
			Glide.with(context).load(item.getDisplay_image().getSizes().getLarge().getUrl()).into(viewHolder.image);
		}
		viewHolder.title.setText(item.getTitle());

		ProgramItem.Program program = item.getProgram();
		// When the item has a program, the subtitle shows the first-aired date; otherwise it shows
		// the item's own schedule.
		viewHolder.subtitle.setText(program != null ? item.getFirst_aired_at() : item.getSchedule());

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is looked up again by the position captured when the row was bound,
				// rather than by the item local, and passed to the listener.
				listener.onProgramClick(items.get(position));
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The view is not attached here because RecyclerView adds row views to its parent itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_programs_playlist, parent, false);
		return new PlaylistNewsViewHolder(view);
	}

	/**
	 * Looks up the row's image and two text views once per holder, so binding only sets their
	 * contents.
	 */
	private class PlaylistNewsViewHolder extends RecyclerView.ViewHolder {

		ImageView image;
		TextView title;
		TextView subtitle;

		public PlaylistNewsViewHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.imvImage_PlayListNews);
			title = (TextView) itemView.findViewById(R.id.txvTitleNews_PlayListNews);
			subtitle = (TextView) itemView.findViewById(R.id.txvSubTitleNews_PlayListNews);
		}
	}
}
