/*
 * Row callbacks for a bookmark list: open the saved item's content, or delete it.
 */
package bookmarklist;

import th.or.torlanor.thaipbsnews.Model.BookmarkListModel;

public interface BookmarkItemListener {
    void onBookmarkClick(BookmarkListModel.DataBookmark object);
    void onBookmarkDelete(BookmarkListModel.DataBookmark object);
}
