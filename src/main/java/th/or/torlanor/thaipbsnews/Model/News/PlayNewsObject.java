/*
 * Holds one news video entry as a mutable bean. Each field is bound to a JSON key through
 * @SerializedName, mostly mapping snake_case keys to camelCase fields. It is read as a single item
 * and as list elements by the play-news result types in this package. If Gson reads JSON that
 * lacks a key, the field keeps its Java default: 0 for ints and the float, false for booleans, and
 * null for strings. The setters let code build or change an entry after parsing.
 */
package th.or.torlanor.thaipbsnews.Model.News;

import com.google.gson.annotations.SerializedName;

public class PlayNewsObject {
    @SerializedName("id")
    private int id;
    @SerializedName("key")
    private String key;
    @SerializedName("title")
    private String title;
    @SerializedName("first_aired_at")
    private String firstAiredAt;
    @SerializedName("source_key")
    private String sourceKey;
    @SerializedName("source_type")
    private String sourceType;
    @SerializedName("image")
    private String image;
    @SerializedName("tagline")
    private String tagline;
    /**
     * Unlike its neighbours, this key is camelCase, so the annotation only repeats the field name.
     */
    @SerializedName("categoryId")
    private int categoryId;
    @SerializedName("program_id")
    private int programId;
    /**
     * A missing key and an explicit false cannot be told apart after parsing.
     */
    @SerializedName("bookmark_available")
    private boolean bookmarkAvailable; //false
    /**
     * A zero here is also the value left when the key is missing, so it does not by itself show
     * that a bookmark exists.
     */
    @SerializedName("bookmark_id")
    private int bookmarkId;
    @SerializedName("hashtags")
    private String hashtags;
    /**
     * Stored as a float even though the name says count, so fractional values from the JSON are
     * kept.
     */
    @SerializedName("rating_count")
    private float ratingCount;
    @SerializedName("rating_status")
    private boolean ratingStatus; //false
    /**
     * Kept exactly as received. Unlike the other multi-word names, there is no camelCase
     * conversion.
     */
    @SerializedName("shareurl")
    private String shareurl;
    /**
     * The JSON supplies a separate video path for each platform, and the Android client would
     * normally read videoPathAndroid.
     */
    @SerializedName("video_path_ios")
    private String videoPathIos;
    @SerializedName("video_path_android")
    private String videoPathAndroid;
    @SerializedName("start_publish")
    private String startPublish;
    /**
     * Also appears on the list result in ResultGetTPBSPlayNews, so each item can carry its own
     * time string.
     */
    @SerializedName("oldest_time")
    private String oldestTime;
    /**
     * An int code with no constants defined here, so its meaning depends on the sender.
     */
    @SerializedName("request_type")
    private int requestType;

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getFirstAiredAt() {
        return firstAiredAt;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getImage() {
        return image;
    }

    public String getTagline() {
        return tagline;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getProgramId() {
        return programId;
    }

    public boolean isBookmarkAvailable() {
        return bookmarkAvailable;
    }

    public int getBookmarkId() {
        return bookmarkId;
    }

    public String getHashtags() {
        return hashtags;
    }

    public float getRatingCount() {
        return ratingCount;
    }

    public boolean isRatingStatus() {
        return ratingStatus;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getVideoPathIos() {
        return videoPathIos;
    }

    public String getVideoPathAndroid() {
        return videoPathAndroid;
    }

    public String getStartPublish() {
        return startPublish;
    }

    public String getOldestTime() {
        return oldestTime;
    }

    public int getRequestType() {
        return requestType;
    }

    /**
     * The setters write straight to the fields with no checks, so nulls and any numbers are
     * accepted.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFirstAiredAt(String firstAiredAt) {
        this.firstAiredAt = firstAiredAt;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public void setBookmarkAvailable(boolean bookmarkAvailable) {
        this.bookmarkAvailable = bookmarkAvailable;
    }

    public void setBookmarkId(int bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    public void setHashtags(String hashtags) {
        this.hashtags = hashtags;
    }

    public void setRatingCount(float ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setRatingStatus(boolean ratingStatus) {
        this.ratingStatus = ratingStatus;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setVideoPathIos(String videoPathIos) {
        this.videoPathIos = videoPathIos;
    }

    public void setVideoPathAndroid(String videoPathAndroid) {
        this.videoPathAndroid = videoPathAndroid;
    }

    public void setStartPublish(String startPublish) {
        this.startPublish = startPublish;
    }

    public void setOldestTime(String oldestTime) {
        this.oldestTime = oldestTime;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
