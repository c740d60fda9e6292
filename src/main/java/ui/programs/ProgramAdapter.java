/*
 * Renders program items as rows with a default-size image, a title, an aired date, a share button
 * and a bookmark button. Row taps and bookmark taps go to the listener, and bookmark taps also
 * carry sourceName; share taps build a text and pass it to ShareHelper. Rows are inflated from
 * item_program_list and their views cached in a private holder.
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
import util.ShareHelper;

public class ProgramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final Context context;
	private final ProgramActionListener listener;
	private final ArrayList<ProgramItem> items;
	/**
	 * Tag passed back with each bookmark click, so the listener can tell which list the click came
	 * from.
	 */
	private final String sourceName;

	public ProgramAdapter(Context context, ArrayList<ProgramItem> items, String sourceName, ProgramActionListener listener) {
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
		ProgramViewHolder viewHolder = (ProgramViewHolder) holder;

		// Needs every level down to the default-size URL to be non-null. When any is missing, the
		// row's image is cleared.
		if (item.getDisplay_image() != null && item.getDisplay_image().getSizes() != null && item.getDisplay_image().getSizes().getDefault() != null && item.getDisplay_image().getSizes().getDefault().getUrl() != null) {
			Glide.with(context).load(item.getDisplay_image().getSizes().getDefault().getUrl()).into(viewHolder.image);
		} else {
			// Clearing the request first stops an earlier load for this recycled view from
			// finishing into it; the drawable is then set to null so the row shows no image.
			Glide.with(context).clear(viewHolder.image);
			viewHolder.image.setImageDrawable(null);
		}
		viewHolder.title.setText(item.getTitle());

		// The aired date shows only when a program is present; otherwise the subtitle is emptied.
		if (item.getProgram() != null) {
			viewHolder.subtitle.setText(item.getFirst_aired_at());
		} else {
			viewHolder.subtitle.setText("");
		}

		viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share text joins title, hashtags and share URL with single spaces, so a
				// title "A", hashtags "#b" and URL "u" give "A #b u".
				ShareHelper.share(context, items.get(position).getTitle() + " " + items.get(position).getHashtags() + " " + items.get(position).getShareurl());
			}
		});
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onProgramClick(items.get(position));
			}
		});
		// A filled bookmark icon marks items whose bookmark flag is true; others get the outlined
		// icon. The icon is reset on every bind, so a recycled row never keeps the previous item's
		// state.
		viewHolder.bookmarkButton.setImageResource(items.get(position).isBookmark_available() ? R.mipmap.icn_bookmark : R.mipmap.icn_bookmark_border_2);
		viewHolder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener gets the item and this adapter's source tag.
				listener.onBookmarkClick(items.get(position), sourceName);
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Uses the same row layout and view ids as ProgramListAdapter.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_list, parent, false);
		return new ProgramViewHolder(view);
	}

	/**
	 * Holds the five row views found once when the row is created.
	 */
	private class ProgramViewHolder extends RecyclerView.ViewHolder {

		ImageView image;
		ImageView shareButton;
		ImageView bookmarkButton;
		TextView title;
		TextView subtitle;

		public ProgramViewHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.imvProgram);
			shareButton = (ImageView) itemView.findViewById(R.id.imvShareProgram);
			bookmarkButton = (ImageView) itemView.findViewById(R.id.imvBookmark);
			title = (TextView) itemView.findViewById(R.id.txvTitleProgram);
			subtitle = (TextView) itemView.findViewById(R.id.txvSubtitleProgram);
		}
	}
}
