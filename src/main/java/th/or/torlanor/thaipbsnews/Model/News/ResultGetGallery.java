package th.or.torlanor.thaipbsnews.Model.News;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Galleries of the news tab as a flat list; each opens with its id.
 */
public class ResultGetGallery extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    public class Body {
        /**
         * result is the list itself, with no Result level in between. Nothing here sets it, so it
         * may be null.
         */
        private ArrayList<NewsObject> result;

        public ArrayList<NewsObject> getResult() {
            return result;
        }
    }
}
