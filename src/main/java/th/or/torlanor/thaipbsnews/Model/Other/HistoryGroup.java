package th.or.torlanor.thaipbsnews.Model.Other;

import java.util.ArrayList;

/**
 * The history entries of one day, as the history list shows them under one date heading.
 */
public class HistoryGroup {
    private ArrayList<HistoryObject> historyObjects;

    /**
     * Nothing in this class sets the list, so it may be null.
     */
    public ArrayList<HistoryObject> getHistoryObjects() {
        return historyObjects;
    }
}
