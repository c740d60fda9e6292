/*
 * Parses a clip page into body.result.data, a list of ClipObject in answer order. ClipObject is
 * static and shared with the clip-detail model. Four setters let screens update its bookmark and
 * rating fields in place after the user acts, so an item can hold values that differ from what the
 * server sent.
 */
package th.or.torlanor.thaipbsnews.Model.News;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Page of news clips. The next page is asked for with the last clip's id and oldestTime.
 */
public class ResultGetClip extends BaseModel {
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
        private ArrayList<ClipObject> data;

        public ArrayList<ClipObject> getData() {
            return data;
        }
    }

    /**
     * One clip, in lists and as the detail of ResultGetClipDetail. sourceType ("qoder" or
     * "youtube") tells how sourceKey is played.
     */
    public static class ClipObject {
        private int id;
        private int programId;
        private String title;
        private String description;
        private String image;
        private String hashtags;
        private String shareurl;
        private String firstAiredAt;
        /**
         * Kept as the answer's raw string; no date parsing is done here.
         */
        private String oldestTime;
        private String sourceKey;
        private String sourceType;
        /**
         * A path field separate from sourceKey; the model does not derive either one from the
         * other.
         */
        private String videoPathAndroid;
        /**
         * The two bookmark fields have separate setters, so a caller that updates one must also
         * set the other to keep them consistent, for example true together with the new bookmark's
         * id.
         */
        private boolean bookmark_available;
        private int bookmark_id;
        private boolean rating_status;
        /**
         * A float from the answer, 0.0 when absent. setRating_count replaces it outright; nothing
         * here adds to it or averages it.
         */
        private float rating_count;

        public int getId() {
            return id;
        }

        public int getProgramId() {
            return programId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public String getHashtags() {
            return hashtags;
        }

        public String getShareurl() {
            return shareurl;
        }

        public String getFirstAiredAt() {
            return firstAiredAt;
        }

        public String getOldestTime() {
            return oldestTime;
        }

        public String getSourceKey() {
            return sourceKey;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getVideoPathAndroid() {
            return videoPathAndroid;
        }

        /**
         * Named with get rather than is, unlike isRating_status, so callers must use this exact
         * name.
         */
        public boolean getBookmark_available() {
            return bookmark_available;
        }

        public int getBookmark_id() {
            return bookmark_id;
        }

        public boolean isRating_status() {
            return rating_status;
        }

        public float getRating_count() {
            return rating_count;
        }

        public void setBookmark_available(boolean bookmark_available) {
            this.bookmark_available = bookmark_available;
        }

        public void setBookmark_id(int bookmark_id) {
            this.bookmark_id = bookmark_id;
        }

        public void setRating_status(boolean rating_status) {
            this.rating_status = rating_status;
        }

        public void setRating_count(float rating_count) {
            this.rating_count = rating_count;
        }
    }
}
