package th.or.torlanor.thaipbsnews.Live.FullLiveVideo;

import th.or.torlanor.thaipbsnews.Model.Live.ResultGetLive;

/**
 * Contract between the full-screen live presenter and its view; setupLive receives null when no
 * live result could be loaded.
 */
public class FullLiveInterface {

    public interface Presenter {
        void callServiceGetLive();
    }

    public interface ViewModel {
        void setupLive(ResultGetLive.Result result);
    }
}
