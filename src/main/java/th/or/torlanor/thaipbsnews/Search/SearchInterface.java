/*
 * Contract between the search screen and its presenter: the presenter requests results, and the
 * view receives each result with the keyword it answers.
 */
package th.or.torlanor.thaipbsnews.Search;

import th.or.torlanor.thaipbsnews.Model.Search.ResultSearch;

public class SearchInterface {

    public interface ViewModel {

        public void setupResult(ResultSearch.Result result, String keyword);
    }

    public interface Presenter {
        public void callServiceSearch(String type, String keyword, int page,String lastIDNews,String lastIDProgram,String lastDatetimeProgram,String lastDatetimeNews);
    }
}
