package th.or.torlanor.thaipbsnews.Model.Other;

/**
 * One item of the info news lists (PR news, activities). The next page is asked for with the last
 * item's id and oldestTime; the bookmark fields are set when the user toggles a bookmark.
 */
public class InfomationObject {
    private int id;
    private String title;
    private String publishTime;
    /**
     * oldestTime is a String passed back as it is for paging. Note publishTime is camel case here,
     * unlike NewsObject's publish_time.
     */
    private String oldestTime;
    private String image;
    private String hashtags;
    private String shareurl;
    /**
     * Defaults to false and 0. Set both bookmark fields together so they agree.
     */
    private boolean bookmark_available;
    private int bookmark_id;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getOldestTime() {
        return oldestTime;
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

    public boolean isBookmark_available() {
        return bookmark_available;
    }

    public int getBookmark_id() {
        return bookmark_id;
    }

    public void setBookmark_available(boolean bookmark_available) {
        this.bookmark_available = bookmark_available;
    }

    public void setBookmark_id(int bookmark_id) {
        this.bookmark_id = bookmark_id;
    }
}
