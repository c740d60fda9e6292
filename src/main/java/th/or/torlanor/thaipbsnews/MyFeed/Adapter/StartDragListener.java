/*
 * Callback an adapter uses to ask its owner to begin dragging a given row.
 */
package th.or.torlanor.thaipbsnews.MyFeed.Adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface StartDragListener {
    void requestDrag(RecyclerView.ViewHolder viewHolder);
}
