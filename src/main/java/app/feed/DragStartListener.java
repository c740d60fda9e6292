package app.feed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener for manual initiation of a drag.
 */
public interface DragStartListener {
    /**
     * Called with the holder whose drag handle was pressed.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
