package util;

import android.content.Context;

import th.or.torlanor.thaipbsnews.Utils.Bookmark;

/**
 * The bookmark toggle under the name the newer screens call; the work (login prompt,
 * other/addBookmarks, other/deleteBookmarks) is Utils/Bookmark's.
 */
public final class BookmarkHelper {

    private BookmarkHelper() {
    }

    /**
     * bookmarkAvailable true deletes bookmarkId, false adds id with its type and request type.
     */
    public static void toggleBookmark(Context context, int id, String type, String requestType,
                                      boolean bookmarkAvailable, int bookmarkId, final BookmarkCallback callback) {
        // The Utils/Bookmark listener maps one-to-one onto BookmarkCallback, and ids, flags and
        // messages pass through unchanged.
        Bookmark.BookmarkChangeStatus(context, id, type, requestType, bookmarkAvailable, bookmarkId,
                new Bookmark.BookmarkListener() {
                    @Override
                    public void setBookmarkUpdate(int bookmarkID, boolean bookmark_available) {
                        callback.onSuccess(bookmarkID, bookmark_available);
                    }

                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }
                });
    }

    /**
     * Receives whatever Utils/Bookmark reports for one toggleBookmark call.
     */
    public interface BookmarkCallback {
        /**
         * bookmarkId is -1 after a delete.
         */
        void onSuccess(int bookmarkId, boolean bookmarkAvailable);

        /**
         * message is handed on exactly as Utils/Bookmark gave it.
         */
        void onError(String message);
    }
}
