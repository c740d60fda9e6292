package th.or.torlanor.thaipbsnews.MyTPBS.Categories;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Tbps.VideoHomeObject;

/**
 * Contracts for the category screen: the presenter fetches videos by category, the view model
 * receives them.
 */
public class CategoriesInterface {
    public interface Presenter {
        void callServiceInterestingEpisodes(int id, String type, String sort);
    }

    public interface ViewModel {
        void setupListHome(ArrayList<VideoHomeObject> mResult);
    }
}
