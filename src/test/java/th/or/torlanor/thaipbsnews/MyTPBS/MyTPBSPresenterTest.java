/*
 * Fetches the video category menu from the test backend through MyTPBSPresenter and checks its
 * contents and image URLs. It then binds one menu entry in ListCategoriesAdapter and checks that a
 * tap reports that entry's position to the click callback.
 */
package th.or.torlanor.thaipbsnews.MyTPBS;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.Tbps.ResultTPBSMenu;
import th.or.torlanor.thaipbsnews.MyTPBS.Adapter.ListCategoriesAdapter;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class MyTPBSPresenterTest {

    @Test
    public void theVideoCategoriesComeAndATileTapGivesItsPosition() {
        // The test backend must be running before the presenter makes its request.
        Backend.start();
        List<ArrayList<ResultTPBSMenu.TPBSMenu>> got = new ArrayList<>();
        // The presenter delivers the menu list to got::add, so got fills once the response
        // arrives.
        new MyTPBSPresenter(RuntimeEnvironment.getApplication(), got::add).callServiceInterestingEpisodes();
        Wait.until(() -> !got.isEmpty());
        ArrayList<ResultTPBSMenu.TPBSMenu> menu = got.get(0);
        // The menu has three categories; entry 1 is checked by its English name and image URL.
        assertEquals(3, menu.size());
        assertEquals("Cooking", menu.get(1).getNameEn());
        // Image paths come back as URLs on the backend the app calls.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.api_url) + "img/tpbs-2.png?text=อาหาร", menu.get(1).getImage());

        List<Integer> taps = new ArrayList<>();
        // Taps are reported through taps::add, so the list records each position that is clicked.
        ListCategoriesAdapter adapter = new ListCategoriesAdapter(RuntimeEnvironment.getApplication(), menu, taps::add);
        // A bare FrameLayout is enough as the parent to inflate a row.
        RecyclerView.ViewHolder h = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding at position 2 is what ties the click to that index.
        adapter.onBindViewHolder(h, 2);
        h.itemView.performClick();
        // The single click reports only the bound position, 2.
        assertEquals(List.of(2), taps);
    }
}
