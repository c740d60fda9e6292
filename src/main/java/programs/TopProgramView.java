/*
 * Receives the first top-programs page and later tail pages; either may be null when loading
 * fails.
 */
package programs;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultTopProgramPage;

public interface TopProgramView {
    void showTopPrograms(ResultTopProgramPage resultTopProgramPage);

    void showMorePrograms(ArrayList<ProgramItem> programItems);

}
