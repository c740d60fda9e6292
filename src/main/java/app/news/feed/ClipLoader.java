package app.news.feed;

/**
 * Source of clip pages; results arrive asynchronously through ClipView.
 */
public interface ClipLoader {
    /**
     * An empty lastId requests the first page.
     */
    void loadClips(String lastId, String oldestTime);
}
