package w7;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;

/**
 * Of these methods, ProgramPresenter calls only showProgram.
 */
public interface ProgramView {

    /**
     * Loads another item of the playlist or the related list into the screen.
     */
    void loadProgram(ProgramItem item);

    /**
     * Receives the playlist result; the presenter passes nulls for all three lists on any failure.
     */
    void showProgram(ProgramItem info, ArrayList<ProgramItem> history, ArrayList<ProgramItem> relate);
}
