/*
 * Wraps the first page of a program category as body → result, where result holds four ProgramItem
 * lists, one per section: highlights, clips, shows and recommended. Each list is returned as is
 * and is null when the answer leaves it out. Later items of the clip, show and recommended
 * sections arrive as ResultProgramLoadMore, which carries the same ProgramItem type.
 */
package th.or.torlanor.thaipbsnews.Model.Programs;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer of program/get_program_page: the first page of a program category, one list per section.
 */
public class ResultProgramPage extends BaseModel {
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

    public static class Result {
        private ArrayList<ProgramItem> lastProgramHighLight;
        private ArrayList<ProgramItem> lastProgramClip;
        private ArrayList<ProgramItem> lastProgramShow;
        private ArrayList<ProgramItem> recommendProgram;

        public ArrayList<ProgramItem> getLastProgramHighLight() {
            return lastProgramHighLight;
        }

        public ArrayList<ProgramItem> getLastProgramClip() {
            return lastProgramClip;
        }

        public ArrayList<ProgramItem> getLastProgramShow() {
            return lastProgramShow;
        }

        public ArrayList<ProgramItem> getRecommendProgram() {
            return recommendProgram;
        }
    }
}
