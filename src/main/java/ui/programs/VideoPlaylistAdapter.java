/*
 * Shows program items as video playlist rows with a large-size image, a title and a subtitle, and
 * reports row taps to the listener. Rows come from item_video_playlist, and a private holder keeps
 * their views so that binding only updates contents.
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

public class VideoPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final Context context;
	private final ProgramActionListener listener;
	private final ArrayList<ProgramItem> items;

	public VideoPlaylistAdapter(Context context, ArrayList<ProgramItem> items, ProgramActionListener listener) {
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
		VideoPlaylistViewHolder viewHolder = (VideoPlaylistViewHolder) holder;

		// Sizes and the large entry are both checked before loading.
		if (item.getDisplay_image() != null && item.getDisplay_image().getSizes() != null
				&& item.getDisplay_image().getSizes().getLarge() != null) {
			Glide.with(context).load(item.getDisplay_image().getSizes().getLarge().getUrl()).into(viewHolder.image);
		}
		viewHolder.title.setText(item.getTitle());

		// The first-aired date is written only when the item has a program and that program has a
		// schedule; in every other case this bind leaves the subtitle as it was.
		if (item.getProgram() != null) {
			if (item.getProgram().getSchedule() != null) {
				viewHolder.subtitle.setText(item.getFirst_aired_at());
			}
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tapped item is read at the position that was captured when the row was
				// bound.
				listener.onProgramClick(items.get(position));
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without attaching, since RecyclerView adds the row itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_playlist, parent, false);
		return new VideoPlaylistViewHolder(view);
	}

	/**
	 * Finds the title, subtitle and image views once when the row is created.
	 */
	private class VideoPlaylistViewHolder extends RecyclerView.ViewHolder {

		TextView title;
		TextView subtitle;
		ImageView image;


		public VideoPlaylistViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.txvTitleVideo_PlayListVideo);
			subtitle = (TextView) itemView.findViewById(R.id.txvSubTitleVideo_PlayListVideo);
			image = (ImageView) itemView.findViewById(R.id.imvImage_PlayListVideo);
		}
	}
}
