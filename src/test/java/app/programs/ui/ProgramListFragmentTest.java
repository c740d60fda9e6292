package app.programs.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import programs.Ui;
import testing.Wait;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class ProgramListFragmentTest {

    @Test
    public void aCategoryShowsItsFourListsAndEachLoadMoreAddsTheRestOfItsList() {
        View page = Ui.openPage(Ui.programTab(), 2).getView();
        RecyclerView highlights = page.findViewById(R.id.recHilightPrograms), clips = page.findViewById(R.id.recLastPrograms),
                episodes = page.findViewById(R.id.recOldPrograms), recommended = page.findViewById(R.id.recRecommendPrograms);
        Ui.row(recommended, 4);
        assertEquals(3, highlights.getAdapter().getItemCount());
        assertEquals(5, clips.getAdapter().getItemCount());
        assertEquals(5, episodes.getAdapter().getItemCount());

        // Category 3 has 7 clips, 7 episodes and 6 recommendations: one more page of each, then no button.
        int[][] lists = {{R.id.txvLoadmoreLastClipProgram, R.id.recLastPrograms, 7},
                {R.id.txvLoadmoreOldProgram, R.id.recOldPrograms, 7}, {R.id.txvLoadmoreRecommendProgram, R.id.recRecommendPrograms, 6}};
        for (int[] list : lists) {
            View more = page.findViewById(list[0]);
            RecyclerView rows = page.findViewById(list[1]);
            more.performClick();
            Wait.until(() -> rows.getAdapter().getItemCount() == list[2]);
            assertEquals(View.GONE, more.getVisibility());
        }
        assertEquals("Clip: the ferry timetable", ((TextView) Ui.row(clips, 6).findViewById(R.id.txvTitleProgram)).getText().toString());
        assertEquals("Evening Debate: bus lanes", ((TextView) Ui.row(episodes, 6).findViewById(R.id.txvTitleProgram)).getText().toString());
    }
}
