/*
 * Data requests ProgramListFragment makes for a category's program page and for more items in
 * three sections.
 */
package app.programs.ui;

public interface ProgramPresenter {
    void loadProgramPage(int page, long lastId, int categoryId);

    void loadLastClips(int page, long lastId, int categoryId);

    void loadOldPrograms(int page, long lastId, int categoryId);

    void loadRecommendPrograms(int categoryId, String loadmoreIds);
}
