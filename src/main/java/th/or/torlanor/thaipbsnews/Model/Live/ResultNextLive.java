/*
 * Parses the upcoming-programs list into body.result, with one NextLiveObject per slot in answer
 * order. Each item reuses ResultProgram's image type instead of defining its own.
 */
package th.or.torlanor.thaipbsnews.Model.Live;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;
import th.or.torlanor.thaipbsnews.Model.ResultProgram;

/**
 * Answer of live/next_live: the programs coming up next on the live channel.
 */
public class ResultNextLive extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    public class Body {
        private ArrayList<NextLiveObject> result;

        public ArrayList<NextLiveObject> getResult() {
            return result;
        }
    }

    public static class NextLiveObject {
        private int episode_id;
        private String program_title;
        /**
         * Kept as the raw string from the answer; this model does no time parsing.
         */
        private String start_time;
        /**
         * Shares ResultProgram.Items.DisplayImage, so changing that class's fields also changes
         * what is parsed here.
         */
        private ResultProgram.Items.DisplayImage display_image;

        public int getEpisode_id() {
            return episode_id;
        }

        public String getProgram_title() {
            return program_title;
        }

        public String getStart_time() {
            return start_time;
        }

        public ResultProgram.Items.DisplayImage getDisplay_image() {
            return display_image;
        }
    }
}
