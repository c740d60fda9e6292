package th.or.torlanor.thaipbsnews.Model;

/**
 * Answer to adding a bookmark: the new bookmark's id and whether the item is now bookmarked.
 */
public class BookmarkModel extends BaseModel {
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
        private int bookmark_id;
        /**
         * Reads as false when the key is absent.
         */
        private boolean bookmark_available;

        public int getBookmark_id() {
            return bookmark_id;
        }

        public boolean isBookmark_available() {
            return bookmark_available;
        }
    }
}
