/*
 * Receives a search result, or null, together with the keyword it answers.
 */
package app.search;

import th.or.torlanor.thaipbsnews.Model.Search.ResultSearch;

public interface SearchResultListener {
    void onSearchResult(ResultSearch.Result result, String keyword);
}
