package th.or.torlanor.thaipbsnews.Other.Bookmark.Adapter;

import th.or.torlanor.thaipbsnews.Model.BookmarkListModel;

/**
 * Both callbacks may get null when an item or its data was null.
 */
public interface OnClickBookmarkItemListener{
    void onClickBookmark(BookmarkListModel.DataBookmark object);
    void onClickDeleteBookmark(BookmarkListModel.DataBookmark object);
}
