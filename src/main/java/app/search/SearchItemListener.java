/*
 * Receives the result item the user picked so it can be opened.
 */
package app.search;

import th.or.torlanor.thaipbsnews.Model.Search.ResultSearch;

public interface SearchItemListener {
    void openItem(ResultSearch.SearchObject object);
}
