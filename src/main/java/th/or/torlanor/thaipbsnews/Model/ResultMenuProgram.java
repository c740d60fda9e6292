package th.or.torlanor.thaipbsnews.Model;

import java.util.ArrayList;

/**
 * Answer of program/get_program_menu: the tabs of the program page. displayPage picks the page
 * type ("topProgram", "myTpbs", or a program category list).
 */
public class ResultMenuProgram extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    public class Body {
        private ArrayList<Result> result;

        public ArrayList<Result> getResult() {
            return result;
        }
    }

    public static class Result {
        /**
         * An int has no null, so a tab the answer gives no id reads as 0.
         */
        private int id;
        /**
         * Matched as exact text against "topProgram" and "myTpbs". Any other value, null included,
         * falls to a category list.
         */
        private String displayPage;
        private String displayDataEn;
        private String displayDataTh;

        public int getId() {
            return id;
        }

        public String getDisplayPage() {
            return displayPage;
        }

        public String getDisplayDataEn() {
            return displayDataEn;
        }

        public String getDisplayDataTh() {
            return displayDataTh;
        }
    }
}
