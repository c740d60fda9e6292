/*
 * Pairs the presenter that starts the menu request with the view that receives the menu list or
 * null.
 */
package th.or.torlanor.thaipbsnews.MyTPBS;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Tbps.ResultTPBSMenu;

public class MYTPBSInterface {
    public interface Presenter {
        void callServiceInterestingEpisodes();
    }

    public interface ViewModel {
        void setupListHome(ArrayList<ResultTPBSMenu.TPBSMenu> mResult);
    }
}
