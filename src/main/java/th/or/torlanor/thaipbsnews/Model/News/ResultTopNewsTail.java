/*
 * Maps a list of NewsObject entries together with a reference id and a reference time. All of it
 * is read-only and reached through getBody().getResult(). ref_id is a long, so it holds values
 * beyond the int range, and ref_time stays an unparsed string.
 */
package th.or.torlanor.thaipbsnews.Model.News;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

public class ResultTopNewsTail extends BaseModel {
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
        private ArrayList<NewsObject> data;
        /**
         * The field names carry no annotation, so a name-based mapper needs the JSON keys to be
         * exactly ref_id and ref_time.
         */
        private long ref_id;
        private String ref_time;

        public ArrayList<NewsObject> getData() {
            return data;
        }

        public long getRef_id() {
            return ref_id;
        }

        public String getRef_time() {
            return ref_time;
        }
    }
}
