/*
 * Callback for a tapped search result, which SearchFragment implements.
 */
package th.or.torlanor.thaipbsnews.Search;

import th.or.torlanor.thaipbsnews.Model.Search.ResultSearch;

public interface OnClickSearchItemListener {
    void onClickSearch(ResultSearch.SearchObject object);
}
