package th.or.torlanor.thaipbsnews.Other.History;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BookmarkListModel;

public class HistoryInterface {

    /**
     * Callbacks the history screen implements; the presenter reports every outcome, success or
     * failure, through exactly one of these.
     */
    public interface ViewModel{
        void onError(String message);

        void setupHistoryList(ArrayList<BookmarkListModel.DataDate> dataDates);

        void onDeleteSuccess(int id);

        void onDeleteAllSuccess();
    }

    public interface  Presenter{
        void getListHistory();
        void deleteHistory(int id);
        void deleteHistoryAll();
    }

}
