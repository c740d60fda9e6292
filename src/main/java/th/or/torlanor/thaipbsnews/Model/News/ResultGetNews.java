package th.or.torlanor.thaipbsnews.Model.News;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * News of one category, or the hot issues, as a flat list.
 */
public class ResultGetNews extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    public class Body {
        /**
         * result is the list directly, as in ResultGetGallery. There is no Result level.
         */
        private ArrayList<NewsObject> result;

        public ArrayList<NewsObject> getResult() {
            return result;
        }
    }
}
