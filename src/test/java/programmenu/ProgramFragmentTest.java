/*
 * Checks the program tab's pager, which has one page per menu entry, four in all, with
 * TopProgramFragment first. Tapping title i + 1 moves the pager to page i, and that page's
 * fragment carries its category id in its arguments. A ProgramFragment given categoryPrograms 4
 * must open at page 3 and highlight that category's title in orange.
 */
package programmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import programs.Ui;
import testing.Wait;
import th.or.torlanor.thaipbsnews.MainActivity;
import th.or.torlanor.thaipbsnews.R;
import topprogram.TopProgramFragment;

@RunWith(RobolectricTestRunner.class)
public class ProgramFragmentTest {

    @Test
    public void theTabPagesByTheMenuAndATitleTapOrTheCategoryArgumentPicksThePage() {
        MainActivity main = Ui.programTab();
        ViewPager pager = main.findViewById(R.id.pagerProgramCategories);
        // One page per entry of program/get_program_menu; the first, topProgram, shows first.
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(Ui.openPage(main, 0) instanceof TopProgramFragment);

        // The third title (after the strip's leading spacer) moves the pager to that category's page.
        RecyclerView titles = main.findViewById(R.id.recTitle);
        // Title row 3 is the third category, because row 0 of the strip is a spacer.
        assertEquals("รายการข่าว", ((TextView) Ui.row(titles, 3).findViewById(R.id.txvName)).getText().toString());
        // Opening page 2 taps title row 3, and that page's fragment carries the category's id, 3,
        // under "id".
        assertEquals(3, Ui.openPage(main, 2).getArguments().getInt("id"));
        assertEquals(2, pager.getCurrentItem());

        // The event popup's flag 5 opens the tab with the category to show.
        ProgramFragment fragment = new ProgramFragment();
        Bundle args = new Bundle();
        args.putInt("categoryPrograms", 4);
        fragment.setArguments(args);
        fragment.open();
        // The view exists before the menu has loaded, so the wait also requires that the pager has
        // its adapter.
        Wait.until(() -> fragment.getView() != null
                && ((ViewPager) fragment.getView().findViewById(R.id.pagerProgramCategories)).getAdapter() != null);
        // Category 4 maps to page index 3, and its title sits in strip row 3 + 1 = 4 because of
        // the spacer.
        assertEquals(3, ((ViewPager) fragment.getView().findViewById(R.id.pagerProgramCategories)).getCurrentItem());
        TextView title = Ui.row(fragment.getView().findViewById(R.id.recTitle), 4).findViewById(R.id.txvName);
        assertEquals("สารคดี", title.getText().toString());
        // The selected title's text color must equal the resolved text_orange_selected color.
        assertEquals(main.getColor(R.color.text_orange_selected), title.getCurrentTextColor());
    }
}
