/*
 * Receives the loaded program menu, or null when loading did not succeed.
 */
package programmenu;

import th.or.torlanor.thaipbsnews.Model.ResultMenuProgram;

public interface ProgramMenuCallback {
    void onProgramMenuLoaded(ResultMenuProgram menu);
}
