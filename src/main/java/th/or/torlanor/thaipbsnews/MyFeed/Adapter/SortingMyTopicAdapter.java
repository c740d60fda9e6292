/*
 * Shows the user's chosen subtopics as an editable list whose rows can be reordered by dragging a
 * handle and removed with a delete button. Touching the handle asks StartDragListener to begin a
 * drag, and the three ItemTouchHelperContract methods reorder the list and highlight the row being
 * dragged. The list passed to the constructor is stored and changed in place, so the caller's list
 * holds the new order and loses deleted items. Deletions are also reported by index through
 * DeleteListener.
 */
package th.or.torlanor.thaipbsnews.MyFeed.Adapter;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;

import th.or.torlanor.thaipbsnews.Model.MyFeed.MyTopicResultModel;
import th.or.torlanor.thaipbsnews.R;

public class SortingMyTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemMoveCallback.ItemTouchHelperContract {

    private final Context mContext;
    private final StartDragListener mStartDragListener;
    private final ArrayList<MyTopicResultModel.SubTopic> mObject;
    private final DeleteListener mListener;

    public SortingMyTopicAdapter(Context context, ArrayList<MyTopicResultModel.SubTopic> object, StartDragListener startDragListener, DeleteListener listener) {
        mStartDragListener = startDragListener;
        mContext = context;
        mObject = object;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_feed_sorting, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Corner radius of 7dp in pixels, e.g. 21 px at density 3.0.
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, mContext.getResources().getDisplayMetrics());
        // Center-crops first, then rounds the corners; the default topic image is shown while
        // loading and on failure.
        RequestOptions requestOptions = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners((int) dp));
        requestOptions.placeholder(R.drawable.my_topic_default);
        requestOptions.error(R.drawable.my_topic_default);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

        // The language flag picks both the title and the image, keeping them in the same language.
        if (mContext.getResources().getBoolean(R.bool.iseng)) {
            viewHolder.txvTitle.setText(mObject.get(position).getTitleEn());
            Glide.with(mContext).load(mObject.get(position).getImageEn()).apply(requestOptions).into(viewHolder.imvImage);
        } else {
            viewHolder.txvTitle.setText(mObject.get(position).getTitleTh());
            Glide.with(mContext).load(mObject.get(position).getImageTh()).apply(requestOptions).into(viewHolder.imvImage);
        }

        // The drag starts at the first touch on the handle, without a long press; returning false
        // leaves the event unconsumed.
        viewHolder.imvSorting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mStartDragListener.requestDrag(viewHolder);
                }
                return false;
            }
        });

        viewHolder.imvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the row's current adapter position, which stays correct after drags; the
                // full refresh after removal rebinds every row.
                int current = viewHolder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                // The item is removed before the refresh so getItemCount already reflects the
                // removal when rows are rebound.
                mObject.remove(current);
                notifyDataSetChanged();

                // Reports the index the item had before it was removed.
                mListener.onDelete(current);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mObject.size();
    }

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // Moves the item one step at a time with adjacent swaps. From 1 to 3 on [A,B,C,D]:
        // swap(1,2) gives [A,C,B,D], swap(2,3) gives [A,C,D,B], which matches the single move then
        // announced.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mObject, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mObject, i, i - 1);
            }
        }
        // Notifies a single move so the dragged row animates instead of the whole list refreshing.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Grays the row while it is being dragged.
     */
    @Override
    public void onRowSelected(ViewHolder myViewHolder1) {

        myViewHolder1.llyRow.setBackgroundColor(Color.GRAY);
    }

    /**
     * Restores the white background once the drag ends.
     */
    @Override
    public void onRowClear(ViewHolder myViewHolder) {
        myViewHolder.llyRow.setBackgroundColor(Color.WHITE);
    }

    /**
     * Implemented by the owning screen to mirror a deletion in its own data.
     */
    public interface DeleteListener {
        void onDelete(int index);
    }

    /**
     * llyRow is the container whose background changes during a drag.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imvImage;
        TextView txvTitle;
        ImageView imvDelete;
        ImageView imvSorting;
        LinearLayout llyRow;

        public ViewHolder(View itemView) {
            super(itemView);
            imvImage = itemView.findViewById(R.id.imvImage_MyTopicSorting);
            txvTitle = itemView.findViewById(R.id.txvTitle_MyTopicSorting);
            imvDelete = itemView.findViewById(R.id.imvDelete);
            imvSorting = itemView.findViewById(R.id.imvSorting_MyTopicSorting);
            llyRow = itemView.findViewById(R.id.llyRow);
        }
    }
}
