/*
 * Maps a program video page response with four ProgramItem lists: history, info, related and
 * sub-clips. The info list is exposed as one item at index 0 and not as a list. Callers read
 * through getBody().getResult(), and the setters replace the lists, or for info a single element.
 */
package th.or.torlanor.thaipbsnews.Model;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;

public class ResultProgramVideoPage extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body {
        private Result result;

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }
    }

    public class Result {
        ArrayList<ProgramItem> videoHistory;
        ArrayList<ProgramItem> videoInfo;
        ArrayList<ProgramItem> videoRelate;
        ArrayList<ProgramItem> videoSubClip;

        public ArrayList<ProgramItem> getVideoHistory() {
            return videoHistory;
        }

        /**
         * Returns only the first element. An empty list throws IndexOutOfBoundsException, a
         * missing list throws NullPointerException, and any elements after the first are not
         * reachable here.
         */
        public ProgramItem getVideoInfo() {
            return videoInfo.get(0);
        }

        public ArrayList<ProgramItem> getVideoRelate() {
            return videoRelate;
        }

        public ArrayList<ProgramItem> getVideoSubClip() {
            return videoSubClip;
        }

        public void setVideoHistory(ArrayList<ProgramItem> videoHistory) {
            this.videoHistory = videoHistory;
        }

        /**
         * Replaces index 0 in place and leaves the rest of the list untouched. This needs a list
         * that already holds at least one element, because set() will not grow an empty list.
         */
        public void setVideoInfo(ProgramItem videoInfo) {
            this.videoInfo.set(0,videoInfo);
        }

        public void setVideoRelate(ArrayList<ProgramItem> videoRelate) {
            this.videoRelate = videoRelate;
        }

        public void setVideoSubClip(ArrayList<ProgramItem> videoSubClip) {
            this.videoSubClip = videoSubClip;
        }
    }

}
