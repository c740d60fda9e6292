/*
 * Receives the results of LiveLoader's three requests. In LiveApiLoader, a failed or unsuccessful
 * request delivers null.
 */
package live;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Live.ResultGetLive;
import th.or.torlanor.thaipbsnews.Model.Live.ResultNextLive;
import th.or.torlanor.thaipbsnews.Model.Live.ResultRelateLive;

public interface LiveView {
    void showRelateLive(ArrayList<ResultRelateLive.RelateLiveObject> liveArr);
    void showLive(ResultGetLive.Result result);
    void showNextLive(ArrayList<ResultNextLive.NextLiveObject> liveArr);
}
