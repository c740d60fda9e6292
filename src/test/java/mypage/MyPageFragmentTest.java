/*
 * Runs the program tab end to end under Robolectric against the stub backend. It signs in, taps
 * the first row of the tab's second page, and checks the CategoriesActivity intent. It then builds
 * that activity from the intent and checks its title, the first five videos, and that scrolling to
 * the bottom loads more. Last, it bookmarks a row and confirms this through the backend's bookmark
 * list, then opens another row and feeds back a result that must mark that row as bookmarked.
 */
package mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import programs.Ui;
import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.MainActivity;
import th.or.torlanor.thaipbsnews.MyTPBS.Categories.CategoriesActivity;
import th.or.torlanor.thaipbsnews.MyTPBS.Content.ContentVideoActivity;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class MyPageFragmentTest {

    @Test
    public void aVideoCategoryOpensItsVideosPagedAtTheBottomWithTheUsersBookmarks() {
        Host.start();
        // The returned token is sent later, when the user's bookmarks are read straight from the
        // backend.
        String token = SignIn.as(RuntimeEnvironment.getApplication(), "ben@example.com", "ben12345");
        MainActivity main = Ui.programTab();
        // openPage adds one to the index to skip the title strip's leading spacer, so this taps
        // title row 2 and returns pager page 1, whose view is the category list.
        Ui.row((RecyclerView) Ui.openPage(main, 1).getView(), 0).performClick();
        // Robolectric only records the started intent and launches nothing, so the test builds
        // CategoriesActivity itself from this intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoriesActivity.class.getName(), intent.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check instead of passing by chance.
        assertEquals(1, intent.getIntExtra("id", 0));

        // setup() takes the activity through create, start and resume, which lets it load its
        // first page of videos.
        CategoriesActivity category = Robolectric.buildActivity(CategoriesActivity.class, intent).setup().get();
        assertEquals("ดนตรี", ((TextView) category.findViewById(R.id.txvTitle)).getText().toString());
        RecyclerView videos = category.findViewById(R.id.recListContent);
        assertEquals("Acoustic set: harbour songs",
                ((TextView) Ui.row(videos, 0).findViewById(R.id.txvTitle_CategotiesContent)).getText().toString());
        assertEquals(5, videos.getAdapter().getItemCount());
        NestedScrollView scroll = category.findViewById(R.id.nestedScrollView);
        // Scrolling by the content's full height reaches the bottom, which should make the list
        // fetch its next page; the wait then expects 5 + 2 = 7 items.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Wait.until(() -> videos.getAdapter().getItemCount() == 7);

        Ui.row(videos, 0).findViewById(R.id.imvBookmark).performClick();
        // The icon is compared by the resource id the drawable was created from, so only a switch
        // to icn_bookmark ends the wait.
        Wait.until(() -> Ui.icon(Ui.row(videos, 0).findViewById(R.id.imvBookmark)) == R.mipmap.icn_bookmark);
        assertTrue(Ui.get(main, "other/getBookmarks", token).toString().contains("\"Acoustic set: harbour songs\""));

        // A tap opens the video; the bookmark state it returns marks the row.
        Ui.row(videos, 1).performClick();
        // The video is opened for a result, so the category screen can learn the bookmark state
        // that the video screen hands back.
        Intent opened = shadowOf(category).getNextStartedActivityForResult().intent;
        assertEquals(ContentVideoActivity.class.getName(), opened.getComponent().getClassName());
        // Row 1 is the item with id 502, and category_id carries the open category, 1.
        assertEquals(502, opened.getIntExtra("id", 0));
        assertEquals(1, opened.getIntExtra("category_id", 0));
        // tpbs_id 502 names the row to update, and bookmark_available true with bookmark_id 9 is
        // the state that row must now show.
        shadowOf(category).receiveResult(opened, Activity.RESULT_OK,
                new Intent().putExtra("tpbs_id", 502).putExtra("bookmark_available", true).putExtra("bookmark_id", 9));
        assertEquals(R.mipmap.icn_bookmark, Ui.icon(Ui.row(videos, 1).findViewById(R.id.imvBookmark)));
    }
}
