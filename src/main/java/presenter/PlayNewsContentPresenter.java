package presenter;

/**
 * Loads one play-news item with its recommendations.
 */
public interface PlayNewsContentPresenter {
    /**
     * The id goes to the service as a string.
     */
    void loadContent(String newsID);
}
