package th.or.torlanor.thaipbsnews.Programs.Content;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;

public class ContentProgramVideoInterface {

    /**
     * Receives the playlist result; the presenter passes nulls for all three lists on any failure.
     */
    public interface ViewModel{
        void setupVideoPlaylist(ProgramItem info, ArrayList<ProgramItem> history, ArrayList<ProgramItem> relate);
        void onBookmarkUpdate(int usedFor, boolean isBookmark);
        void onError(String message);


    }

    public interface Presenter{
        /**
         * Page and limit go to the service exactly as given, with no checks.
         */
        void callServicePlayList(long id, int page, int limit);
    }
}
