/*
 * Groups the contracts for the bookmark screen: the presenter asks for the list or for a deletion,
 * and the view receives the list, errors and delete results.
 */
package th.or.torlanor.thaipbsnews.Other.Bookmark;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BookmarkListModel;

public class BookmarkInterface {

    public interface Presenter{
        void getListBookmark();
        void deleteBookmark(int id);
    }

    public interface ViewModel{
        void setupBookmarkList(ArrayList<BookmarkListModel.DataDate> dataDates);
        void onError(String error);
        /**
         * Receives the same id that was passed to deleteBookmark.
         */
        void onDeleteSuccess(int id);
        void onDeleteAllSuccess();
    }
}
