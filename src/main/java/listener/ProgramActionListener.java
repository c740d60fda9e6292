package listener;

import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;

/**
 * Taps on a program row (Listener/OnClickProgramItemListener is the older form).
 */
public interface ProgramActionListener {

    /**
     * Has no default, so every implementing screen must handle a program tap.
     */
    void onProgramClick(ProgramItem item);

    /**
     * sourceName names the list the row belongs to; screens whose lists have no bookmark button
     * need not implement it.
     */
    default void onBookmarkClick(ProgramItem item, String sourceName) {
    }
}
