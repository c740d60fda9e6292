package th.or.torlanor.thaipbsnews.Programs.ProgramCategories.TopPrograms;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultTopProgramPage;

public class TopProgramInterface {

    /**
     * Callbacks the presenter makes to the view; a null argument always means the request failed.
     */
    public interface ViewModel {
        void setupListPrograms(ResultTopProgramPage body);
        void addMoreProgramList(ArrayList<ProgramItem> result);

    }

    public interface Presenter {
        void callServiceTopPrograms();
        /**
         * last_id is the last item's id, used as a paging cursor together with oldest_time.
         */
        void callServiceTopProgramsLoadMore(String last_id,String oldest_time);
    }
}
