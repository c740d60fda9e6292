package presenter;

import th.or.torlanor.thaipbsnews.Model.News.ResultHotIssueDetail;

/**
 * Contract between a hot-issue screen and the presenter that loads one issue's content.
 */
public interface HotIssueView {
    /**
     * Receives the inner result object, not the whole response.
     */
    void showHotIssue(ResultHotIssueDetail.Result result);

    /**
     * A failed load: the HTTP status (-1 when no answer came) and the message to show.
     */
    void onError(int code, String message);
}
