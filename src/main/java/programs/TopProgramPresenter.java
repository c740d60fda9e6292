/*
 * Loads the top-programs page, and further tail pages from a cursor.
 */
package programs;

public interface TopProgramPresenter {
    void loadTopPrograms();

    void loadMorePrograms(String lastId, String lastTime);
}
