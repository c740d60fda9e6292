/*
 * Lists recommended program items with an image, a title and an aired date, and passes row taps to
 * the listener. A flag fixed at construction chooses between a compact row layout and a full one,
 * and both are read through the same view holder.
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

public class RecommendProgramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final Context context;
	private final ProgramActionListener listener;
	private final ArrayList<ProgramItem> items;
	/**
	 * Fixed for the adapter's lifetime, so every row uses the same layout.
	 */
	private final boolean isFullLayout;

	public RecommendProgramAdapter(Context context, ArrayList<ProgramItem> items, boolean isFullLayout, ProgramActionListener listener) {
		this.context = context;
		this.listener = listener;
		this.items = items;
		this.isFullLayout = isFullLayout;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ProgramItem item = items.get(position);
		RecommendViewHolder viewHolder = (RecommendViewHolder) holder;

		// The image is loaded only when the whole chain down to the default URL is present.
		// Otherwise the view is cleared.
		if (item.getDisplay_image() != null && item.getDisplay_image().getSizes() != null && item.getDisplay_image().getSizes().getDefault() != null && item.getDisplay_image().getSizes().getDefault().getUrl() != null) {
			Glide.with(context).load(item.getDisplay_image().getSizes().getDefault().getUrl()).into(viewHolder.image);
		} else {
			Glide.with(context).clear(viewHolder.image);
			// Clearing the Glide target before setting a null drawable keeps an unfinished request
			// from filling the recycled row.
			viewHolder.image.setImageDrawable(null);
		}
		viewHolder.title.setText(item.getTitle());

		// The aired date is shown only for items with a program; for others it is emptied.
		if (item.getProgram() != null) {
			viewHolder.date.setText(item.getFirst_aired_at());
		} else {
			viewHolder.date.setText("");
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is fetched again at the position captured when the row was bound.
				listener.onProgramClick(items.get(position));
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int layout;
		// False selects item_relative_program and true selects item_relative_full_program; both
		// layouts must define the ids the holder looks up.
		if (!isFullLayout) {
			layout = R.layout.item_relative_program;
		} else {
			layout = R.layout.item_relative_full_program;
		}

		View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
		return new RecommendViewHolder(view);
	}

	/**
	 * Finds the image, title and date views once per row; the same ids serve either layout.
	 */
	private class RecommendViewHolder extends RecyclerView.ViewHolder {

		ImageView image;
		TextView title;
		TextView date;

		public RecommendViewHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.imvRecommend);
			title = (TextView) itemView.findViewById(R.id.txvTitleRecommend);
			date = (TextView) itemView.findViewById(R.id.txvDateRecommend);
		}
	}
}
