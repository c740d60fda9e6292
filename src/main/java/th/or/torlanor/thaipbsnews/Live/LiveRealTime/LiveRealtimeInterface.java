/*
 * Groups the view and presenter contracts for the live screen. The presenter exposes three service
 * calls that match by name the view's three setup methods for the current live, the upcoming lives
 * and the related lives.
 */
package th.or.torlanor.thaipbsnews.Live.LiveRealTime;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Live.ResultGetLive;
import th.or.torlanor.thaipbsnews.Model.Live.ResultNextLive;
import th.or.torlanor.thaipbsnews.Model.Live.ResultRelateLive;

public class LiveRealtimeInterface {

    public interface ViewModel {
        void setupLive(ResultGetLive.Result resultGetLive);
        void setupNextLive(ArrayList<ResultNextLive.NextLiveObject> arrayList);
        void setupRelateLive(ArrayList<ResultRelateLive.RelateLiveObject> arrayList);
    }

    public interface Presenter {
        void callServiceGetLive();
        void callServiceGetNextLive();
        void callServiceGetRelateLive();
    }
}
