/*
 * Robolectric test for the bookmark list's expandable adapter. It builds one day group from JSON,
 * asks the adapter directly for group and child views with an ExpandableListView as parent, and
 * checks the text, the video badge and the ids reported by the open and delete taps.
 */
package bookmarklist;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import th.or.torlanor.thaipbsnews.Model.BookmarkListModel;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class BookmarkExpandableAdapterTest {

    @Test
    public void showsEachDayAndItsItemsWithAVideoBadgeForProgrammesAndReportsTaps() {
        Context context = RuntimeEnvironment.getApplication();
        // One day holding two bookmarks: a news item with bookmark id 4 and inner item id 9, and a
        // PROGRAM item with bookmark id 5 and inner item id 3.
        ArrayList<BookmarkListModel.DataDate> days = new Gson().fromJson("[{\"date\":\"1 ธันวาคม 2026\",\"dateEn\":\"1 December 2026\",\"data\":["
                + "{\"id\":4,\"type\":\"news\",\"data\":{\"id\":9,\"title\":\"Rain\",\"publishTime\":\"1 Dec\",\"image\":\"\"}},"
                + "{\"id\":5,\"type\":\"PROGRAM\",\"data\":{\"id\":3,\"title\":\"Show\",\"publishTime\":\"2 Dec\"}}]}]",
                new TypeToken<ArrayList<BookmarkListModel.DataDate>>() {}.getType());
        List<String> taps = new ArrayList<>();
        BookmarkExpandableAdapter adapter = new BookmarkExpandableAdapter(context, days, new BookmarkItemListener() {
            @Override
            public void onBookmarkClick(BookmarkListModel.DataBookmark object) {
                taps.add("open " + object.getId());
            }

            @Override
            public void onBookmarkDelete(BookmarkListModel.DataBookmark object) {
                taps.add("delete " + object.getId());
            }
        });
        // The list only serves as the parent for building views; the adapter is never expanded
        // through it.
        ExpandableListView list = new ExpandableListView(context);
        list.setAdapter(adapter);

        assertEquals(2, adapter.getChildrenCount(0));
        // The group header shows the date field, not dateEn.
        TextView date = adapter.getGroupView(0, true, null, list).findViewById(R.id.txvDate);
        assertEquals("1 ธันวาคม 2026", date.getText().toString());

        // Views are built with a null convertView, so each call inflates a fresh row.
        View news = adapter.getChildView(0, 0, false, null, list);
        View programme = adapter.getChildView(0, 1, true, null, list);
        assertEquals("Rain", ((TextView) news.findViewById(R.id.txvTitleSearch)).getText().toString());
        assertEquals("2 Dec", ((TextView) programme.findViewById(R.id.txvDateSearch)).getText().toString());
        // The video badge is hidden for the news item and shown for the PROGRAM item.
        assertEquals(View.GONE, news.findViewById(R.id.imvVideo).getVisibility());
        assertEquals(View.VISIBLE, programme.findViewById(R.id.imvVideo).getVisibility());

        // Taps report the outer bookmark ids, 4 and 5, not the inner item ids 9 and 3. A tap on
        // consMain opens the item and a tap on imvDelete deletes it.
        news.findViewById(R.id.consMain).performClick();
        programme.findViewById(R.id.imvDelete).performClick();
        assertEquals(List.of("open 4", "delete 5"), taps);
    }
}
