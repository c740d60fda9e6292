/*
 * Robolectric tests for ProgramListFragment. One opens the category page at index 2 of the program
 * tab, checks the first-page size of each list, and presses each load-more button until its list
 * holds every item and the button is hidden. The other gives the fragment a page result directly,
 * then a result from the program screen, and checks that the clip and recent groups stay hidden.
 */
package app.programs.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import programs.Ui;
import testing.Wait;
import th.or.torlanor.thaipbsnews.MainActivity;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultProgramPage;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class ProgramListFragmentTest {

    @Test
    public void aCategoryShowsItsFourListsAndEachLoadMoreAddsTheRestOfItsList() {
        View page = Ui.openPage(Ui.programTab(), 2).getView();
        RecyclerView highlights = page.findViewById(R.id.recHilightPrograms), clips = page.findViewById(R.id.recLastPrograms),
                episodes = page.findViewById(R.id.recOldPrograms), recommended = page.findViewById(R.id.recRecommendPrograms);
        Ui.row(recommended, 4);
        // The first page shows 3 highlights and 5 each of clips and episodes.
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
            // The request runs asynchronously, so the test waits for the full count before
            // checking the button.
            Wait.until(() -> rows.getAdapter().getItemCount() == list[2]);
            // Once a list holds all its items, its button is GONE.
            assertEquals(View.GONE, more.getVisibility());
        }
        // Row 6 is the seventh item, one of those added by load more.
        assertEquals("Clip: the ferry timetable", ((TextView) Ui.row(clips, 6).findViewById(R.id.txvTitleProgram)).getText().toString());
        assertEquals("Evening Debate: bus lanes", ((TextView) Ui.row(episodes, 6).findViewById(R.id.txvTitleProgram)).getText().toString());
    }

    @Test
    public void aResultFromTheProgramScreenForACategoryWithoutClipsOrEpisodesKeepsThePage() {
        MainActivity main = Ui.programTab();
        ProgramListFragment page = new ProgramListFragment();
        // commitNow attaches the fragment synchronously, so its view exists for the calls below.
        main.getSupportFragmentManager().beginTransaction().add(page, "category").commitNow();
        // A category page with a highlight but no clips and no episodes.
        page.onProgramPageLoaded(new Gson().fromJson("{'header':{'code':'200'},'body':{'result':{"
                + "'lastProgramHighLight':[{'id':301,'title':'Morning Report'}],'lastProgramClip':[],"
                + "'lastProgramShow':[],'recommendProgram':[]}}}", ResultProgramPage.class));
        // The highlight opened, bookmarked there, and back.
        page.onActivityResult(902, Activity.RESULT_OK, new Intent().putExtra("program_id", 301)
                .putExtra("bookmark_available", true).putExtra("bookmark_id", 5));
        assertEquals(View.GONE, page.getView().findViewById(R.id.llyLastClipGroup).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.llyRecentGroup).getVisibility());
    }
}
