/*
 * Maps a response carrying one play-news item plus a recommended list, both as PlayNewsObject.
 * Callers reach them through getBody().getResult(), and each level may be null if the JSON lacks
 * it.
 */
package th.or.torlanor.thaipbsnews.Model.News;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

public class ResultGetContentTPBSPlayNews extends BaseModel {

    private Body body;

    public Body getBody() {
        return body;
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

        /**
         * These fields have no annotation, so a name-based mapper matches them to the keys "data"
         * and "recommendData".
         */
        PlayNewsObject data;
        ArrayList<PlayNewsObject> recommendData;

        public PlayNewsObject getData() {
            return data;
        }

        /**
         * This accessor pair is called RelateData, but it reads and writes the recommendData
         * field.
         */
        public ArrayList<PlayNewsObject> getRelateData(){
            return recommendData;
        }

        public void setData(PlayNewsObject data) {
            this.data = data;
        }

        public void setRelateData(ArrayList<PlayNewsObject> recommendData) {
            this.recommendData = recommendData;
        }
    }


}
