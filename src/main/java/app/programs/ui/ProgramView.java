/*
 * Callbacks ProgramListFragment implements to get the program page and each section's load-more
 * result; a null response loads nothing.
 */
package app.programs.ui;

import th.or.torlanor.thaipbsnews.Model.Programs.ResultProgramLoadMore;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultProgramPage;

public interface ProgramView {
    void onProgramPageLoaded(ResultProgramPage response);

    void onLastClipLoaded(ResultProgramLoadMore response);

    void onOldProgramsLoaded(ResultProgramLoadMore response);

    void onRecommendLoaded(ResultProgramLoadMore response);
}
