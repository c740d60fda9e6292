package l7;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Other.InfomationObject;

/**
 * Contract between the info news screen and its presenter; every presenter call ends with one
 * onInfoLoaded.
 */
public interface InfoNewsView {
    /**
     * Receives null when the request fails or the header code is not "200", so implementations
     * must check for null.
     */
    void onInfoLoaded(ArrayList<InfomationObject> result);
}
