package presenter;

/**
 * Loads one hot issue with a page of its related news.
 */
public interface HotIssuePresenter {
    /**
     * lastRelatedId -1 asks for the first page, otherwise the page after that related news id.
     */
    void loadHotIssue(long issueId, int lastRelatedId);
}
