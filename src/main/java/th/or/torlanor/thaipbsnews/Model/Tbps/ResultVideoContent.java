/*
 * Holds a video detail response: body wraps a result, which pairs one detailVideo with a
 * relateVideo list. The classes have getters only, so nothing in these classes fills their fields.
 */
package th.or.torlanor.thaipbsnews.Model.Tbps;

import java.util.ArrayList;

public class ResultVideoContent {
    public class Body{
        private Result result;
        public Result getResult() {
            return result;
        }

    }
    /**
     * detailVideo and relateVideo stay null until something fills them; callers read them through
     * getBody().getResult().
     */
    public class Result{
        private VideoHomeObject detailVideo;
        private ArrayList<VideoHomeObject> relateVideo;


        public VideoHomeObject getDetailVideo() {
            return detailVideo;
        }

        public ArrayList<VideoHomeObject> getRelateVideo() {
            return relateVideo;
        }


    }
    private Body body;

    public Body getBody() {
        return body;
    }

}
