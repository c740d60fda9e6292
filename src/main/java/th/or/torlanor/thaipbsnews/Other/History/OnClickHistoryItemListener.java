/*
 * Callback through which both history adapters report a tapped entry.
 */
package th.or.torlanor.thaipbsnews.Other.History;

import th.or.torlanor.thaipbsnews.Model.Other.HistoryObject;

public interface OnClickHistoryItemListener {
    void onClickSearch(HistoryObject object);
}
