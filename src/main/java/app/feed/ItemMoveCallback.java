/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper, forwarding each move and the
 * start and end of a drag to an ItemTouchHelperAdapter. Only vertical drag is allowed, and swipe
 * and long-press drag are both off, so a drag starts only when ItemTouchHelper.startDrag is called
 * for a row. Selection and clearing are forwarded only for SubTopicSortAdapter.SortingViewHolder
 * rows.
 */
package app.feed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemMoveCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter mAdapter;
    public ItemMoveCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }
    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {
        // Drag is limited to up and down; the swipe flags are 0.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);
    }
    @Override
    public boolean onMove(RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was taken, so it keeps dragging from the
        // new slot; onItemMove must reorder its data to match or rows will jump back.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }
    /**
     * Left empty because swiping is disabled and never reaches here.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state, which here can only be a drag, tells the adapter a row was picked
        // up; other holder types just go to super.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof SubTopicSortAdapter.SortingViewHolder) {
                mAdapter.onItemSelected((SubTopicSortAdapter.SortingViewHolder) viewHolder);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Super runs first so ItemTouchHelper resets the view before onItemCleared changes it.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof SubTopicSortAdapter.SortingViewHolder) {
            mAdapter.onItemCleared((SubTopicSortAdapter.SortingViewHolder) viewHolder);
        }
    }
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
    /**
     * Implemented by the list adapter; onItemMove gets adapter positions from before the move, and
     * the other two bracket one drag of a sort row.
     */
    public interface ItemTouchHelperAdapter {
        void onItemMove(int fromPosition, int toPosition);
        void onItemSelected(SubTopicSortAdapter.SortingViewHolder myViewHolder);
        void onItemCleared(SubTopicSortAdapter.SortingViewHolder myViewHolder);
    }
}
