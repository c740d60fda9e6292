/*
 * Tests the search screen reached by tapping the search icon on the main screen: the intent
 * MainActivity starts is used to build SearchActivity, whose pager holds three result tabs.
 * Helpers type a keyword and fire the search editor action, reach a tab's result list through the
 * pager adapter's fragment view, and scroll to a row once the list holds an exact count, waiting
 * on each asynchronous step. Tests cover paging by scroll, pull to refresh, emptying on a new
 * keyword, rebuilding the All page, and per-tab types opening their detail screens.
 */
package th.or.torlanor.thaipbsnews.Search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;

import search.SearchPagerAdapter;
import testing.Host;
import testing.Wait;
import th.or.torlanor.thaipbsnews.MainActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsContentActivity;
import th.or.torlanor.thaipbsnews.Programs.Content.ContentProgramVideoActivity;
import th.or.torlanor.thaipbsnews.R;

/** The search screen as MainActivity's search icon opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity search;
    private ViewPager pager;

    @Before
    public void openFromMain() {
        Host.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imvSearch).performClick();
        // Building from the intent main really started checks the icon's wiring, not a hand-made
        // intent.
        search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        pager = search.findViewById(R.id.pagerSearchResult);
    }

    private void type(String keyword) {
        EditText field = search.findViewById(R.id.edtSearch);
        field.setText(keyword);
        // Sends the search action as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private RecyclerView results(int tab) {
        // Reads the list from the fragment's current view, so after the pager rebuilds a page this
        // returns the new list.
        return ((SearchPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recSearchResult);
    }

    /** Row i of a tab, scrolled to, once the tab shows count results. */
    private View row(int tab, int count, int i) {
        RecyclerView list = results(tab);
        // Waiting on the exact count first means a row from an earlier, shorter load is never
        // returned.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.scrollToPosition(i);
        // scrollToPosition only requests the scroll; the holder exists after the next layout pass,
        // hence the second wait.
        Wait.until(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.txvTitleSearch)).getText().toString();
    }

    @Test
    public void aKeywordSearchesAllPagesOnByTheCursorsAndPullToRefreshStartsOver() {
        assertEquals(3, ((TabLayout) search.findViewById(R.id.tabLayoutSearch)).getTabCount());
        type("e");
        RecyclerView all = results(0);
        // The first page holds ten results.
        Wait.until(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 10);
        // Scrolling to the end asks for the page after the cursors of the first.
        all.scrollToPosition(9);
        HashSet<String> seen = new HashSet<>();
        // row waits for a count of 20 each time, so the loop also proves the second page was
        // appended, and the set proves no title repeats across the pages.
        for (int i = 0; i < 20; i++) {
            String title = title(row(0, 20, i));
            assertTrue(title, title.toLowerCase().contains("e"));
            seen.add(title);
        }
        assertEquals(20, seen.size());

        // A pull from the top starts the refresh when the spinner has settled (its animation,
        // which Robolectric does not draw, is ended by hand).
        all.scrollToPosition(0);
        // The pull only starts once the list cannot scroll further up.
        Wait.until(() -> !all.canScrollVertically(-1));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) all.getParent();
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // All events share one timestamp; the moves go from y 10 to 800 in 50-pixel steps, a
        // 790-pixel drag.
        for (int y = 50; y <= 800; y += 50) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
        assertTrue(swipe.isRefreshing());
        try {
            // onAnimationEnd is not public on View, so it is called by reflection on whichever of
            // the layout's two children is not the list.
            java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(swipe.getChildAt(swipe.getChildAt(0) == all ? 1 : 0));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The list starts again from the first page.
        Wait.until(() -> all.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aNewKeywordEmptiesTheListAtOnceSoAScrollBeforeItsAnswerBindsNoOldRow() {
        type("e");
        RecyclerView all = results(0);
        // The child count check makes sure rows are bound before the keyword changes.
        Wait.until(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 10 && all.getChildCount() > 0);
        // A new keyword, then a scroll before its answer has come.
        type("the");
        // If the old ten items were kept until the new answer came, this scroll would bind them
        // again.
        all.scrollBy(0, 2000);
        Wait.until(() -> all.getAdapter().getItemCount() == 10);
        assertTrue(title(row(0, 10, 0)).toLowerCase().contains("the"));
    }

    @Test
    public void allShowsItsResultsAgainAfterAnotherTab() {
        type("the");
        String first = title(row(0, 10, 0));
        // The pager drops the All page's view while the Program tab shows, and builds it again.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        // The rebuilt page must show the same first title without a new search.
        assertEquals(first, title(row(0, 10, 0)));
    }

    @Test
    public void eachTabSearchesItsTypeAndAResultOpensItsScreen() {
        type("the");
        pager.setCurrentItem(1, false);
        // Tab 1 holds nine article results and none shows the video icon.
        for (int i = 8; i >= 0; i--) assertEquals(View.GONE, row(1, 9, i).findViewById(R.id.imvVideo).getVisibility());
        row(1, 9, 0).performClick();
        Intent article = shadowOf(search).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), article.getComponent().getClassName());
        // An article row opens the news screen with that article's id, 13 for the first result
        // here.
        assertEquals(13, article.getIntExtra("id", -1));

        pager.setCurrentItem(2, false);
        // Tab 2 holds three program results, each showing the video icon.
        for (int i = 2; i >= 0; i--) assertEquals(View.VISIBLE, row(2, 3, i).findViewById(R.id.imvVideo).getVisibility());
        row(2, 3, 0).performClick();
        Intent program = shadowOf(search).getNextStartedActivity();
        assertEquals(ContentProgramVideoActivity.class.getName(), program.getComponent().getClassName());
        assertEquals(302, program.getIntExtra("id", -1));
        // The program row sends the same extras the program lists use: request type 2 and its
        // category.
        assertEquals(2, program.getIntExtra("request_type", -1));
        assertEquals(3, program.getIntExtra("category_id", -1));
    }
}
