package th.or.torlanor.thaipbsnews.Model.Programs;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer of program/get_program_clip, get_program_show and get_program_recommend: the next items
 * of one section of a program category page.
 */
public class ResultProgramLoadMore extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    public class Body {
        private Result result;

        public Result getResult() {
            return result;
        }
    }

    public class Result {
        /**
         * Nothing here sets data, so check it for null before adding its items to a section.
         */
        private ArrayList<ProgramItem> data;

        public ArrayList<ProgramItem> getData() {
            return data;
        }
    }
}
