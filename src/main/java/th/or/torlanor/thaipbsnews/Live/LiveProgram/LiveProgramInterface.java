/*
 * Holds the two contracts between the presenter, which fetches one day's schedule, and the view
 * that shows it.
 */
package th.or.torlanor.thaipbsnews.Live.LiveProgram;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Live.ResultScheduleDate;

public class LiveProgramInterface {

    public interface Presenter {
        void callServiceScheduleDate(String day);
    }

    public interface ViewModel {
        void setupSchedule(ArrayList<ResultScheduleDate.ScheduleObject> mObject);
    }
}
