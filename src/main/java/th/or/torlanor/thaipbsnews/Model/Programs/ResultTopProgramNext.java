package th.or.torlanor.thaipbsnews.Model.Programs;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer of program/get_program_top_next: the next items of the top-programs tail list.
 */
public class ResultTopProgramNext extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    public class Body {
        /**
         * Null when no list was filled in. The list is shared with callers, not copied.
         */
        private ArrayList<ProgramItem> result;

        public ArrayList<ProgramItem> getResult() {
            return result;
        }
    }
}
