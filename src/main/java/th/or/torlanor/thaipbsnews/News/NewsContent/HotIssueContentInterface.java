package th.or.torlanor.thaipbsnews.News.NewsContent;

import th.or.torlanor.thaipbsnews.Model.News.ResultHotIssueDetail;

/**
 * Contract between a hot-issue screen and the presenter that loads one issue's content.
 */
public class HotIssueContentInterface {

    public interface ViewModel {
        /**
         * Receives the inner result object, not the whole response, and null on failure.
         */
        void setContentNews(ResultHotIssueDetail.Result result);
    }

    public interface Presenter {
        void callServiceGetNewsContent(long issueId, long contentId);
    }
}
