/*
 * Robolectric tests that open the info-news list the way the Other tab does, against a started
 * host backend. An index extra picks the kind and a title extra sets the heading. The shared
 * helpers split the work: open builds the screen and waits for bound rows, while title and
 * bookmarked read one bound row by its child position. The test checks that scrolling to the end
 * loads another page, and that two kinds list the same first item. It also checks that a signed-in
 * user's bookmark toggle survives reopening the list and can be toggled back.
 */
package th.or.torlanor.thaipbsnews.Other.InfoNews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class InfoNewsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The list as the Other tab opens it for a kind (index) and its heading. */
    public static RecyclerView open(int index, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoNewsActivity.class)
                .putExtra("index", index).putExtra("title", title);
        InfoNewsActivity screen = Robolectric.buildActivity(InfoNewsActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) screen.findViewById(R.id.txvTitle)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recList);
        // Both conditions are needed because title and bookmarked use getChildAt(row), which is
        // null until the adapter has laid out its first rows.
        Wait.until(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txvTitleNews)).getText().toString();
    }

    public static boolean bookmarked(RecyclerView list, int row) {
        ImageView icon = list.getChildAt(row).findViewById(R.id.imvBookmark);
        // A row counts as bookmarked only when its icon's drawable was created from
        // R.mipmap.icn_bookmark; any other drawable resource reads as false.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.icn_bookmark;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port")
    public void eachKindListsItsItemsAndTheRowBookmarkIsKeptForTheUser() {
        Host.start();
        // Information and organisation news are both the backend's PR news; events its activities.
        RecyclerView information = open(0, "Information");
        assertEquals("Open house at the broadcast centre", title(information, 0));
        // A phone in portrait: the first page fills more than the screen; scrolled to its end, the next
        // page follows the last item.
        NestedScrollView scroll = ((Activity) information.getContext()).findViewById(R.id.nestedScrollView);
        // Content height minus viewport height is the bottom-most scroll offset. For example, 2000
        // px of content in a 640 px view scrolls to 1400, which puts the last item in view and
        // triggers loading of the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // A count of 12 shows that a further page was appended after the first one.
        Wait.until(() -> information.getAdapter().getItemCount() == 12);
        assertEquals("Open house at the broadcast centre", title(open(2, "Organisation"), 0));
        RecyclerView events = open(1, "Events");
        assertEquals(6, events.getAdapter().getItemCount());
        assertEquals("Photo contest for young reporters", title(events, 1));

        // The bookmark part needs a signed-in user, so the list is opened again after signing in.
        SignIn.as(context, "ben@example.com", "ben12345");
        events = open(1, "Events");
        boolean was = bookmarked(events, 1);
        events.getChildAt(1).findViewById(R.id.imvBookmark).performClick();
        // A final copy is needed because the lambdas below cannot capture events, which is
        // reassigned.
        RecyclerView shown = events;
        Wait.until(() -> bookmarked(shown, 1) != was);
        // The backend keeps it: the list opened again shows the row in its new state.
        assertEquals(!was, bookmarked(open(1, "Events"), 1));
        // This restores the row on the first screen to its starting state, so the shared user's
        // bookmarks are unchanged for later runs.
        shown.getChildAt(1).findViewById(R.id.imvBookmark).performClick();
        Wait.until(() -> bookmarked(shown, 1) == was);
    }
}
