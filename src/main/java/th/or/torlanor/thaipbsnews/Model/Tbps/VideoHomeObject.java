/*
 * Carries one MyTPBS video in flat fields plus a display image object. Like ProgramItem, it pairs
 * read-only content fields with setters for the bookmark and rating state, so a screen can update
 * the video it shows after a bookmark or rating change. Unlike ProgramItem, its names are
 * camelCase except for those four state fields, and it has no category or nested program.
 */
package th.or.torlanor.thaipbsnews.Model.Tbps;

import th.or.torlanor.thaipbsnews.Model.ResultProgram;

/**
 * One MyTPBS video. The display image uses ResultProgram.Items' image classes, which have the same
 * shape.
 */
public class VideoHomeObject {
    private int id;
    private int programId;
    private int bookmark_id;
    private boolean bookmark_available;
    private boolean rating_status;
    /**
     * A float like RatingModel's rating_count, so that answer's value copies in unchanged.
     */
    private float rating_count;
    private String title;
    private String description;
    private String firstAiredAt;
    private String hashtags;
    private String shareurl;
    private String sourceKey;
    private String sourceType;
    private String oldestTime;
    /**
     * Null when the answer has no image; it shares ResultProgram.Items.DisplayImage with
     * ProgramItem, so the same image code can serve both.
     */
    private ResultProgram.Items.DisplayImage displayImage;

    public int getId() {
        return id;
    }

    public int getProgramId() {
        return programId;
    }

    public int getBookmark_id() {
        return bookmark_id;
    }

    public void setBookmark_id(int bookmark_id) {
        this.bookmark_id = bookmark_id;
    }

    public boolean isBookmark_available() {
        return bookmark_available;
    }

    public void setBookmark_available(boolean bookmark_available) {
        this.bookmark_available = bookmark_available;
    }

    public boolean isRating_status() {
        return rating_status;
    }

    public void setRating_status(boolean rating_status) {
        this.rating_status = rating_status;
    }

    public float getRating_count() {
        return rating_count;
    }

    public void setRating_count(float rating_count) {
        this.rating_count = rating_count;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFirstAiredAt() {
        return firstAiredAt;
    }

    public String getHashtags() {
        return hashtags;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getOldestTime() {
        return oldestTime;
    }

    public ResultProgram.Items.DisplayImage getDisplayImage() {
        return displayImage;
    }
}
