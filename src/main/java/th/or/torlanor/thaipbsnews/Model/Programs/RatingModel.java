package th.or.torlanor.thaipbsnews.Model.Programs;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer of other/addRating: whether the user has now rated the item, and its rating.
 */
public class RatingModel extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    /**
     * Body and Result are static here, unlike most answers, so each can be built without an
     * enclosing instance.
     */
    public static class Body {
        private Result result;

        public Result getResult() {
            return result;
        }
    }

    public static class Result {
        private boolean rating_status;
        /**
         * A float, so counts come back as decimals rather than whole numbers.
         */
        private float rating_count;

        public boolean isRating_status() {
            return rating_status;
        }

        public float getRating_count() {
            return rating_count;
        }
    }
}
