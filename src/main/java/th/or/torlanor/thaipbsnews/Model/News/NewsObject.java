package th.or.torlanor.thaipbsnews.Model.News;

/**
 * One news item of a list (category news, top news, hot issues, galleries, related news). The
 * bookmark fields are set by the lists when the user toggles a bookmark.
 */
public class NewsObject {
    /**
     * Primitives default to 0 and false, so an item never bookmarked reads bookmark_id 0 and
     * bookmark_available false.
     */
    private int id;
    private String title;
    private String publish_time;
    private String image;
    private String hashtags;
    private String shareurl;
    private boolean bookmark_available;
    private int bookmark_id;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPublish_time() {
        return publish_time;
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

    /**
     * The two setters are separate. Set both together so bookmark_id agrees with
     * bookmark_available.
     */
    public void setBookmark_available(boolean bookmark_available) {
        this.bookmark_available = bookmark_available;
    }

    public void setBookmark_id(int bookmark_id) {
        this.bookmark_id = bookmark_id;
    }
}
