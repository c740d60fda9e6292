package k7;

/**
 * What the history screen asks of its presenter (HistoryPresenterImpl).
 */
public interface HistoryPresenter {
    void loadBookmarks();

    void deleteBookmark(int id);

    void clearAllBookmarks();
}
