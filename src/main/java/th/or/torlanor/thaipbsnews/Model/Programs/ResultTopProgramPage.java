/*
 * Wraps the top-programs page as body → result, where result holds four ProgramItem lists: latest
 * shows, highlights, recommended and a show tail. ResultTopProgramNext continues the list with
 * more ProgramItem entries of the same type. Any list is null when the answer leaves it out.
 */
package th.or.torlanor.thaipbsnews.Model.Programs;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer of program/get_program_top_page: the top-programs page, one list per section.
 */
public class ResultTopProgramPage extends BaseModel {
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

    /**
     * Unlike ResultProgramPage.Result, this class is not static, so an instance needs an enclosing
     * ResultTopProgramPage.
     */
    public class Result {
        private ArrayList<ProgramItem> lastProgramShow;
        private ArrayList<ProgramItem> lastProgramHighLight;
        private ArrayList<ProgramItem> recommendProgram;
        private ArrayList<ProgramItem> lastProgramShowTail;

        public ArrayList<ProgramItem> getLastProgramShow() {
            return lastProgramShow;
        }

        public ArrayList<ProgramItem> getLastProgramHighLight() {
            return lastProgramHighLight;
        }

        public ArrayList<ProgramItem> getRecommendProgram() {
            return recommendProgram;
        }

        public ArrayList<ProgramItem> getLastProgramShowTail() {
            return lastProgramShowTail;
        }
    }
}
