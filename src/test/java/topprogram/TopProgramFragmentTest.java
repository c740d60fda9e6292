/*
 * Drives the program tab's first page under Robolectric with the test host started and a user
 * signed in. The first test checks the top-five list and the paged tail list, scrolls to the
 * bottom so more rows load, and taps a bookmark and a row. It then feeds back a content screen's
 * result and switches tabs to see the page load again. The second test attaches the fragment
 * itself and hands it a parsed answer while the main looper stays idle. That way it checks a short
 * list with no tail and a bookmark result reaching such a page.
 */
package topprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import programs.Ui;
import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.MainActivity;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultTopProgramPage;
import th.or.torlanor.thaipbsnews.Programs.Content.ContentProgramVideoActivity;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class TopProgramFragmentTest {

    @Test
    public void theTailPagesOnAtTheBottomAndBookmarksAreTheUsers() {
        // The host is started before signing in, and the token is kept so the user's bookmarks can
        // be asked for later.
        Host.start();
        String token = SignIn.as(RuntimeEnvironment.getApplication(), "anna@example.com", "anna1234");
        MainActivity main = Ui.programTab();
        View page = Ui.openPage(main, 0).getView();
        // Two lists share the page: recTopProgramsTop5 holds the leading shows and
        // recProgramShowTail the rest, five rows on the first load.
        RecyclerView top5 = page.findViewById(R.id.recTopProgramsTop5), tail = page.findViewById(R.id.recProgramShowTail);
        assertEquals("Morning Report: flood season begins",
                ((TextView) Ui.row(top5, 0).findViewById(R.id.txvTitleProgram)).getText().toString());
        assertEquals(5, tail.getAdapter().getItemCount());

        // At the bottom of the page the tail asks for the episodes after its last one.
        NestedScrollView scroll = page.findViewById(R.id.nestedScrollView);
        // Scrolling to the full height of the scroll view's child reaches the bottom, which starts
        // the tail's next load. The wait polls until 5 rows become 7.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Wait.until(() -> tail.getAdapter().getItemCount() == 7);
        // Index 5 is the first row of the newly loaded page, because indexes 0 to 4 came from the
        // first page.
        assertEquals("City Makers: old houses", ((TextView) Ui.row(tail, 5).findViewById(R.id.txvTitleProgram)).getText().toString());

        // A row's bookmark is added for the signed-in user: the icon fills, the backend lists it.
        View bookmark = Ui.row(top5, 2).findViewById(R.id.imvBookmark);
        bookmark.performClick();
        // The filled icon appears only after the add request answers, so it is waited for rather
        // than checked at once.
        Wait.until(() -> Ui.icon(Ui.row(top5, 2).findViewById(R.id.imvBookmark)) == R.mipmap.icn_bookmark);
        // Ui.get sends other/getBookmarks with the saved token, so the check reads the user's
        // bookmark list as the backend holds it.
        assertTrue(Ui.get(main, "other/getBookmarks", token).toString().contains("\"Morning Report: the new rail line\""));

        // A tap opens the program; the bookmark state it returns marks the row.
        Ui.row(top5, 1).performClick();
        // The tap starts the content activity for a result, carrying the row's id, category_id and
        // request_type, here 401, 4 and 2.
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ContentProgramVideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(401, opened.getIntExtra("id", 0));
        assertEquals(4, opened.getIntExtra("category_id", 0));
        assertEquals(2, opened.getIntExtra("request_type", 0));
        // A RESULT_OK with program_id 401 and bookmark_available true is what the content screen
        // would send back, so row 1, the item with id 401, should fill.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK,
                new Intent().putExtra("program_id", 401).putExtra("bookmark_available", true).putExtra("bookmark_id", 9));
        Wait.until(() -> Ui.icon(Ui.row(top5, 1).findViewById(R.id.imvBookmark)) == R.mipmap.icn_bookmark);

        // Back on the tab after another one, the page loads again with the user's bookmark marked.
        main.findViewById(R.id.imvNews).performClick();
        // Idling the main looper lets the switch to the news tab finish before the programs tab is
        // chosen again.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.imvProgram).performClick();
        RecyclerView again = Ui.openPage(main, 0).getView().findViewById(R.id.recTopProgramsTop5);
        // Row 2 stays filled after the reload, because its bookmark was stored by the backend. Row
        // 1 shows the border icon, so the activity result only marked the row on screen.
        assertEquals(R.mipmap.icn_bookmark, Ui.icon(Ui.row(again, 2).findViewById(R.id.imvBookmark)));
        assertEquals(R.mipmap.icn_bookmark_border_2, Ui.icon(Ui.row(again, 1).findViewById(R.id.imvBookmark)));
    }

    @Test
    public void aPageOfFewerThanFiveShowsAndNoTailIsShownAndTakesTheContentScreensResult() {
        MainActivity main = Ui.programTab();
        // commitNow attaches the fragment at once, so its view exists for the next lines. The
        // looper is not idled, so the page's own load has not answered.
        TopProgramFragment page = new TopProgramFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Three shows and no tail list, answered before the page's own request (the looper is not run).
        page.showTopPrograms(new Gson().fromJson("{header:{code:'200'},body:{result:{lastProgramShow:"
                + "[{id:1,title:'One'},{id:2,title:'Two'},{id:3,title:'Three'}],"
                + "lastProgramHighLight:[],recommendProgram:[]}}}", ResultTopProgramPage.class));
        RecyclerView top5 = page.getView().findViewById(R.id.recTopProgramsTop5), top = page.getView().findViewById(R.id.recTopPrograms);
        // All three shows go to the top-five list; the answer has no tail, so recTopPrograms stays
        // empty.
        assertEquals(3, top5.getAdapter().getItemCount());
        assertEquals(0, top.getAdapter().getItemCount());
        // The content screen's bookmark result reaches a page that has no tail list.
        page.onActivityResult(902, Activity.RESULT_OK,
                new Intent().putExtra("program_id", 2).putExtra("bookmark_available", true).putExtra("bookmark_id", 9));
        // Request code 902 is passed straight to the fragment. The count staying at 3 shows the
        // result neither adds nor drops rows on a page without a tail.
        assertEquals(3, top5.getAdapter().getItemCount());
    }
}
