/*
 * Maps one page of play-news items together with two cursor values, last_id and oldest_time. These
 * presumably mark where the next page should start. Callers reach them through
 * getBody().getResult().
 */
package th.or.torlanor.thaipbsnews.Model.News;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

public class ResultGetTPBSPlayNews extends BaseModel {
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

        ArrayList<PlayNewsObject> data;
        /**
         * An int, so if the key is missing this reads as 0, and the value cannot exceed
         * Integer.MAX_VALUE.
         */
        @SerializedName("last_id")
        int last_id;
        /**
         * Kept as the raw string from the response, with no parsing.
         */
        @SerializedName("oldest_time")
        String oldest_time;

        public ArrayList<PlayNewsObject> getData() {
            return data;
        }

        public int getLast_id() {
            return last_id;
        }

        public String getOldest_time() {
            return oldest_time;
        }

        public void setData(ArrayList<PlayNewsObject> data) {
            this.data = data;
        }

        public void setLast_id(int last_id) {
            this.last_id = last_id;
        }

        public void setOldest_time(String oldest_time) {
            this.oldest_time = oldest_time;
        }
    }

}
