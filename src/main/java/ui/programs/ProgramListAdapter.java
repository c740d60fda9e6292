/*
 * Binds program items to rows from item_program_list with an image, title, aired date, share
 * button and bookmark button. The items can be any List, not only an ArrayList. Taps on a row or
 * on the bookmark button go to the listener, with sourceName added for bookmarks. Share taps build
 * a text from the item and hand it to ShareHelper.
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

import java.util.List;

import listener.ProgramActionListener;
import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;
import th.or.torlanor.thaipbsnews.R;
import util.ShareHelper;

public class ProgramListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final Context context;
	private final ProgramActionListener listener;
	private final List<ProgramItem> items;
	/**
	 * Passed with every bookmark click so the listener knows which list produced it.
	 */
	private final String sourceName;

	public ProgramListAdapter(Context context, List<ProgramItem> items, String sourceName, ProgramActionListener listener) {
		this.context = context;
		this.listener = listener;
		this.items = items;
		this.sourceName = sourceName;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ProgramItem item = items.get(position);
		ProgramListViewHolder viewHolder = (ProgramListViewHolder) holder;

		// The image is loaded only when the full chain to the default URL exists. Otherwise the
		// row's image is cleared.
		if (item.getDisplay_image() != null && item.getDisplay_image().getSizes() != null && item.getDisplay_image().getSizes().getDefault() != null && item.getDisplay_image().getSizes().getDefault().getUrl() != null) {
			Glide.with(context).load(item.getDisplay_image().getSizes().getDefault().getUrl()).into(viewHolder.image);
		} else {
			// The pending Glide request is cancelled before the drawable is nulled, so a slow
			// earlier load cannot fill a row that now has no image.
			Glide.with(context).clear(viewHolder.image);
			viewHolder.image.setImageDrawable(null);
		}
		viewHolder.title.setText(item.getTitle());

		// The aired date shows only when there is a program; otherwise the subtitle is emptied.
		if (item.getProgram() != null) {
			viewHolder.subtitle.setText(item.getFirst_aired_at());
		} else {
			viewHolder.subtitle.setText("");
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the item again at the position captured during binding and hands it to the
				// listener.
				listener.onProgramClick(items.get(position));
			}
		});
		viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joins title, hashtags and share URL with spaces; for title "A", hashtags "#b"
				// and URL "u" the shared text is "A #b u".
				ShareHelper.share(context, items.get(position).getTitle() + " " + items.get(position).getHashtags() + " " + items.get(position).getShareurl());
			}
		});
		// The icon is set on every bind from the item's bookmark flag: filled when true, outlined
		// when false.
		viewHolder.bookmarkButton.setImageResource(items.get(position).isBookmark_available() ? R.mipmap.icn_bookmark : R.mipmap.icn_bookmark_border_2);
		viewHolder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item and this adapter's source tag both go to the listener.
				listener.onBookmarkClick(items.get(position), sourceName);
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// This is the same row layout that ProgramAdapter inflates.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_list, parent, false);
		return new ProgramListViewHolder(view);
	}

	/**
	 * Caches the image, the two text views and the two buttons for one row.
	 */
	private class ProgramListViewHolder extends RecyclerView.ViewHolder {

		ImageView image;
		TextView title;
		TextView subtitle;
		ImageView shareButton;
		ImageView bookmarkButton;

		public ProgramListViewHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.imvProgram);
			title = (TextView) itemView.findViewById(R.id.txvTitleProgram);
			subtitle = (TextView) itemView.findViewById(R.id.txvSubtitleProgram);
			shareButton = (ImageView) itemView.findViewById(R.id.imvShareProgram);
			bookmarkButton = (ImageView) itemView.findViewById(R.id.imvBookmark);
		}
	}
}
