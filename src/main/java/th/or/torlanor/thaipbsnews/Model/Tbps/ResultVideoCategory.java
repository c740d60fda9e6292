package th.or.torlanor.thaipbsnews.Model.Tbps;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer of tpbs/video for a list: one page of the videos of a MyTPBS category.
 */
public class ResultVideoCategory extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    public class Body {
        /**
         * Null when no result was filled in. The list is handed to callers as held.
         */
        private ArrayList<VideoHomeObject> result;

        public ArrayList<VideoHomeObject> getResult() {
            return result;
        }
    }
}
