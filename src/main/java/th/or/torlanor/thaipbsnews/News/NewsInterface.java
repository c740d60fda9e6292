/*
 * Declares the contract between the news screen and the presenter that loads its category menu.
 */
package th.or.torlanor.thaipbsnews.News;

import th.or.torlanor.thaipbsnews.Model.News.ResultMenuNews;

public class NewsInterface {
    public interface ViewModel {
        void setupNewsMenu(ResultMenuNews result);
    }
    
    public interface Presenter {
        void callServiceGetNewsMenu();
    }
}
