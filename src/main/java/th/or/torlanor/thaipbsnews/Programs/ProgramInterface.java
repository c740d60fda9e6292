/*
 * Pairs the view callback that receives the program menu with the presenter call that fetches it.
 */
package th.or.torlanor.thaipbsnews.Programs;

import th.or.torlanor.thaipbsnews.Model.ResultMenuProgram;

public class ProgramInterface {

    public interface ViewModel {
        void setupMenuProgram(ResultMenuProgram resultMenuProgram);
    }

    public interface Presenter {
        void callServiceGetProgramMenu();
    }
}
