/*
 * Receives a loaded schedule list, or null when the request failed or was rejected.
 */
package app.live2;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Live.ResultScheduleDate;

public interface ScheduleCallback {
    public void onScheduleLoaded(ArrayList<ResultScheduleDate.ScheduleObject> scheduleObjects);
}
