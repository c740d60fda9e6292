/*
 * Receives BookmarkApi outcomes: loaded list, one deleted id, all deleted, or an error message.
 */
package app.bookmark;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BookmarkListModel;

public interface BookmarkCallback {
    void onLoaded(ArrayList<BookmarkListModel.DataDate> data);

    void onDeleted(int newsId);

    void onAllDeleted();

    void onError(String message);
}
