/*
 * Maps the clip-detail response, which the caller reads as getBody().getResult(). The result holds
 * the main clip and its related clips, and both use ResultGetClip.ClipObject. A level missing from
 * the JSON comes back null, so each step of the chain needs a null check.
 */
package th.or.torlanor.thaipbsnews.Model.News;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

public class ResultGetClipDetail extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    /**
     * Body and Result are non-static inner classes, so every instance is tied to an enclosing
     * ResultGetClipDetail.
     */
    public class Body{
        private Result result;

        public Result getResult() {
            return result;
        }
    }

    public class Result {
        private ResultGetClip.ClipObject data;
        /**
         * An ArrayList, and null rather than empty when the response leaves it out.
         */
        private ArrayList<ResultGetClip.ClipObject> relateClips;

        public ResultGetClip.ClipObject getData() {
            return data;
        }

        public ArrayList<ResultGetClip.ClipObject> getRelateClips(){
                return relateClips;
        }

        public void setData(ResultGetClip.ClipObject data) {
            this.data = data;
        }

        public void setRelateClips(ArrayList<ResultGetClip.ClipObject> relateClips) {
            this.relateClips = relateClips;
        }
    }


}
