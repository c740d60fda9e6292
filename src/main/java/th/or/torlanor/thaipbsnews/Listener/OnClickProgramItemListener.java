/*
 * Callbacks for tapping a ProgramItem and for bookmarking one along with a program id string.
 */
package th.or.torlanor.thaipbsnews.Listener;

import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;

public interface OnClickProgramItemListener {

    void onClickListener(ProgramItem object);
    void onBookmark(ProgramItem object ,String program_id);
}
