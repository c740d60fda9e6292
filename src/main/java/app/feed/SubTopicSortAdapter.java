/*
 * Shows the chosen subtopics as a list the user can reorder and delete from. Pressing a row's
 * handle asks DragStartListener to begin a drag. Drag events come back through the
 * ItemMoveCallback.ItemTouchHelperAdapter methods, which reorder the subTopics list in place and
 * tint the row being moved. The delete button removes the entry from the same list and reports its
 * index to OnItemRemovedListener. The constructor stores the caller's list reference, so the
 * caller sees the new order and the removals directly.
 */
package app.feed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import th.or.torlanor.thaipbsnews.Model.MyFeed.MyTopicResultModel;
import th.or.torlanor.thaipbsnews.R;

public class SubTopicSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveCallback.ItemTouchHelperAdapter {

    private final ArrayList<MyTopicResultModel.SubTopic> subTopics;
    private final OnItemRemovedListener removeListener;

    private final Context context;

    private final DragStartListener dragListener;

    public SubTopicSortAdapter(final Context context, final ArrayList<MyTopicResultModel.SubTopic> subTopics, DragStartListener dragListener, OnItemRemovedListener removeListener) {
        this.dragListener = dragListener;
        this.context = context;
        this.subTopics = subTopics;
        this.removeListener = removeListener;
    }

    /**
     * Moves one entry through a chain of adjacent swaps, so each entry in between shifts by one
     * place instead of trading places. Example: in [A,B,C,D,E], moving 1 to 4 swaps (1,2), (2,3)
     * and (3,4), giving [A,C,D,E,B]. Moving 4 to 1 gives [A,E,B,C,D]. The list changes before
     * notifyItemMoved is called, so the move RecyclerView animates already matches the data.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(subTopics, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(subTopics, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);

    }

    /**
     * The row turns gray while it is dragged, and onItemCleared sets it back to white when the
     * drag ends.
     */
    @Override
    public void onItemSelected(SortingViewHolder itemViewHolder) {
        itemViewHolder.row.setBackgroundColor(Color.GRAY);
    }

    @Override
    public void onItemCleared(SortingViewHolder itemViewHolder) {
        itemViewHolder.row.setBackgroundColor(Color.WHITE);
    }

    @Override
    public int getItemCount() {
        return subTopics.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final SortingViewHolder sortingHolder = (SortingViewHolder) holder;

        // Converts 7dp to pixels for the rounded corners. On a screen with density 2.0 this gives
        // 14 pixels, and the int cast drops any fraction.
        final int radiusPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, context.getResources().getDisplayMetrics());

        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image.
        // DiskCacheStrategy.ALL caches both the source data and the transformed result.
        final BaseRequestOptions imageOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radiusPixels))
                .placeholder(R.drawable.my_topic_default)
                .error(R.drawable.my_topic_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // When iseng is true, both the title and the image come from the English fields; otherwise
        // both come from the Thai fields. A row therefore never mixes the two languages.
        if (context.getResources().getBoolean(R.bool.iseng)) {

            sortingHolder.title.setText(subTopics.get(position).getTitleEn());
            Glide.with(context).load(subTopics.get(position).getImageEn())
                    .apply(imageOptions)
                    .into(sortingHolder.image);

        } else {

            sortingHolder.title.setText(subTopics.get(position).getTitleTh());
            Glide.with(context).load(subTopics.get(position).getImageTh())
                    .apply(imageOptions)
                    .into(sortingHolder.image);
        }

        sortingHolder.sortHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only the finger-down event starts the drag, so the drag begins as soon as the
                // handle is pressed. Returning false leaves the event unconsumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(sortingHolder);
                }

                return false;
            }
        });

        sortingHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The holder's current position: a drag moves rows without rebinding them.
                int current = sortingHolder.getAdapterPosition();
                subTopics.remove(current);
                // Notifying the whole data set rebinds every visible row after the removal. The
                // listener is then told the index the entry held before it was removed.
                SubTopicSortAdapter.this.notifyDataSetChanged();

                removeListener.onItemRemoved(current);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // Every row uses the sorting layout whatever viewType is passed.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_feed_sorting, parent, false);
        return new SortingViewHolder(view);

    }

    /**
     * Holds one row's views. row is the container that the drag callbacks recolour.
     */
    public class SortingViewHolder extends RecyclerView.ViewHolder {
        ImageView sortHandle;
        TextView title;
        ImageView image;
        ImageView deleteButton;
        LinearLayout row;

        public SortingViewHolder(final View view) {

            super(view);

            image = (ImageView) view.findViewById(R.id.imvImage_MyTopicSorting);
            title = (TextView) view.findViewById(R.id.txvTitle_MyTopicSorting);
            deleteButton = (ImageView) view.findViewById(R.id.imvDelete);
            sortHandle = (ImageView) view.findViewById(R.id.imvSorting_MyTopicSorting);
            row = (LinearLayout) view.findViewById(R.id.llyRow);
        }
    }

    public interface OnItemRemovedListener {

        void onItemRemoved(int removedIndex);

    }
}
