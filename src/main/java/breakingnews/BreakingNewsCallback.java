/*
 * Contract through which a breaking-news fetch hands back its result, or null.
 */
package breakingnews;

import th.or.torlanor.thaipbsnews.Model.Breakingnews.ResultBreakingNews;

public interface BreakingNewsCallback {
    void onBreakingNewsLoaded(ResultBreakingNews breakingNews);
}
