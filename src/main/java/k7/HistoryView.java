/*
 * Screen callbacks: date-grouped entries loaded, one deleted by id, all cleared, or an error.
 */
package k7;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BookmarkListModel;

public interface HistoryView {
    void showError(String message);

    void onBookmarksLoaded(ArrayList<BookmarkListModel.DataDate> dataDates);

    void onBookmarkDeleted(int id);

    void onBookmarksCleared();
}
