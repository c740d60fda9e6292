/*
 * Fetches programs through ProgramPresenter with the backend started and checks what reaches
 * ProgramView.showProgram: the item's playlist and related list as id lists, and the item's
 * fields. fetch() clears shown, passes the id with 3 and 2, and waits for the first showProgram
 * call. Calls to loadProgram are ignored.
 */
package w7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;

@RunWith(RobolectricTestRunner.class)
public class ProgramPresenterTest {
    private final List<String> shown = new ArrayList<>();
    /**
     * Set on every showProgram call, so after fetching an unknown id it is null.
     */
    private ProgramItem info;

    private static List<Integer> ids(List<ProgramItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (ProgramItem i : items) ids.add(i.getId());
        return ids;
    }

    private String fetch(long id) {
        shown.clear();
        new ProgramPresenter(RuntimeEnvironment.getApplication(), new ProgramView() {
            @Override
            public void loadProgram(ProgramItem item) {
            }

            @Override
            public void showProgram(ProgramItem item, ArrayList<ProgramItem> playList, ArrayList<ProgramItem> related) {
                info = item;
                // A null item is written as "null" alone, so the lists are never read when nothing
                // was found.
                shown.add(item == null ? "null" : "playlist " + ids(playList) + " related " + ids(related));
            }
        }).fetchProgram(id, 3, 2);
        Wait.until(() -> !shown.isEmpty());
        return shown.get(0);
    }

    @Test
    public void anEpisodeComesWithItsProgramsEpisodesAndItsClips() {
        Backend.start();
        // No related list in the answer: the presenter hands on the program's sub-clips.
        assertEquals("playlist [302, 304, 306] related [311, 313, 315, 317]", fetch(301));
        assertEquals("qoder", info.getSource_type());
        assertEquals("prg-301", info.getSource_key());
        assertEquals("Mon-Fri 06:00", info.getProgram().getSchedule());
        assertEquals(4.0f, info.getRating_count(), 0.01f);
    }

    @Test
    public void aClipComesWithTheOtherClipsOfItsCategory() {
        Backend.start();
        // For a clip, the related list holds the clips of its category, 312 to 317, while the
        // playlist begins with the episode 301.
        assertEquals("playlist [301, 302, 304, 306] related [312, 313, 314, 315, 316, 317]", fetch(311));
        assertEquals("clip", info.getCategory().getKey());
    }

    @Test
    public void anUnknownVideoGivesNulls() {
        Backend.start();
        assertEquals("null", fetch(999));
        assertNull(info);
    }
}
