package app.news.feed;

/**
 * Source of clip pages; results arrive asynchronously through ClipView.
 */
public interface ClipLoader {
    /**
     * An empty nextUrl requests the first page.
     */
    void loadClips(String nextUrl, String newsID);
}
