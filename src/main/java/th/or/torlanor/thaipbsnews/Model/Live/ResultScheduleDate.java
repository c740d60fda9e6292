/*
 * Parses one day's schedule into body.result, with one ScheduleObject per program in answer order.
 * Times stay strings for callers to parse, and images reuse ResultRelateLive's display types.
 */
package th.or.torlanor.thaipbsnews.Model.Live;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer of schedule/schedule_date: the live channel's programs of one day. Times are ISO strings
 * (yyyy-MM-dd'T'HH:mm:ss.SSS'Z'); the id doubles as the reminder's alarm id.
 */
public class ResultScheduleDate extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    public class Body {
        private ArrayList<ScheduleObject> result;

        public ArrayList<ScheduleObject> getResult() {
            return result;
        }
    }

    public static class ScheduleObject {
        /**
         * Held as a long, so narrowing it to an int keeps only the low 32 bits; for example,
         * 4294967297 becomes 1.
         */
        private long id;
        private String program_title;
        private String episode_title;
        private String start_time;
        private String end_time;
        /**
         * An int state taken as the answer gives it, 0 when the key is missing; this model assigns
         * no meaning to its values.
         */
        private int active_state;
        /**
         * Typed as ResultRelateLive.DisplayImage, so the picture URL is read through
         * getSizes().getDefaultX().getUrl(), and any of those can be null.
         */
        private ResultRelateLive.DisplayImage display_image;

        public long getId() {
            return id;
        }

        public String getProgram_title() {
            return program_title;
        }

        public String getEpisode_title() {
            return episode_title;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getActive_state() {
            return active_state;
        }

        public ResultRelateLive.DisplayImage getDisplay_image() {
            return display_image;
        }
    }
}
