/*
 * Declares both sides of the category program screen's contract. The view receives a full page
 * result and three kinds of appended load-more results. The presenter issues the matching
 * requests, each carrying the category key.
 */
package th.or.torlanor.thaipbsnews.Programs.ProgramCategories.Categories;

import th.or.torlanor.thaipbsnews.Model.Programs.ResultProgramLoadMore;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultProgramPage;

public class CategoriesProgramInterface {

    public interface ViewModel{
        void setupProgramList(ResultProgramPage model);

        void addLastClip(ResultProgramLoadMore data);
        void addRecentProgram(ResultProgramLoadMore data);
        void addRecommendProgram(ResultProgramLoadMore data);

    }
    public interface Presenter{
        void callServiceProgram(int page,long request_type,int category_id);
        void callLoadMore_LastClip(int page,long id,int queryKey);
        void callLoadMore_RecentProgram(int page,long id,int queryKey);
        /**
         * Unlike the other load-more calls, this one takes a comma-separated id list instead of a
         * page and last id.
         */
        void callLoadMore_recommendProgram(int queryKey,String id);

    }

}
