/*
 * Checks the info detail screen as the info list opens it, using InfoNewsActivityTest's helpers
 * for the list and its bookmark state. The first test takes row 2's intent from the list and
 * builds the detail from it. It checks the title, date, views, three related items and the share
 * text, then toggles the bookmark. It hands the detail's result back to the list by hand and
 * watches the row follow. The second test opens an id the backend lacks and shows that bookmark
 * and feedback taps open no dialog.
 */
package th.or.torlanor.thaipbsnews.Other.InfoNews.InfoContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Other.InfoNews.InfoNewsActivityTest;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class InfoContentActivityTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void opensFromTheListWithRelatedNewsBookmarkAndShareAndHandsTheBookmarkBack() {
        Host.start();
        SignIn.as(RuntimeEnvironment.getApplication(), "anna@example.com", "anna1234");
        RecyclerView list = InfoNewsActivityTest.open(0, "Information");
        Activity listScreen = (Activity) list.getContext();
        // The row's starting state is read first because the test toggles it. Both the expected
        // icon and the list's later state are worked out from this value.
        boolean was = InfoNewsActivityTest.bookmarked(list, 2);
        list.getChildAt(2).performClick();
        // The intent the list started is reused as is, so the detail gets exactly the extras the
        // list sends.
        Intent opened = shadowOf(listScreen).getNextStartedActivityForResult().intent;

        InfoContentActivity detail = Robolectric.buildActivity(InfoContentActivity.class, opened).setup().get();
        Wait.until(() -> text(detail, R.id.txvTitleNews).length() > 0);
        assertEquals("Annual report published", text(detail, R.id.txvTitleNews));
        assertEquals("26 Nov 2026", text(detail, R.id.txvDateNews));
        assertTrue(text(detail, R.id.txvViewCount).endsWith(" views"));
        RecyclerView related = detail.findViewById(R.id.recReferenceNews);
        // Three child views in the related list show it is laid out with its items.
        Wait.until(() -> related.getChildCount() == 3);

        detail.findViewById(R.id.imvShare).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a tag and the item's link, read from the chooser's wrapped
        // intent.
        assertEquals("Annual report published #report https://www.example.com/info/3", share.getStringExtra(Intent.EXTRA_TEXT));

        ImageView bookmark = detail.findViewById(R.id.imvBookmark);
        // A bookmark that already existed is removed, leaving the border icon. Otherwise the item
        // becomes marked and shows the white icon.
        int marked = was ? R.mipmap.icn_bookmark_white_border : R.mipmap.icn_bookmark_white;
        bookmark.performClick();
        Wait.until(() -> shadowOf(bookmark.getDrawable()).getCreatedFromResId() == marked);

        // Back hands the new state to the list, whose row follows it.
        detail.onBackPressed();
        // The detail's result is passed to the list through receiveResult with RESULT_OK, as the
        // return from the detail.
        shadowOf(listScreen).receiveResult(opened, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        Wait.until(() -> InfoNewsActivityTest.bookmarked(list, 2) != was);

        // A related item opens in place.
        String first = ((TextView) related.getChildAt(0).findViewById(R.id.txvTitleNews_PlayListNews)).getText().toString();
        // The first related title is read before the click because the same detail screen then
        // loads that item, and its title must match.
        related.getChildAt(0).performClick();
        Wait.until(() -> text(detail, R.id.txvTitleNews).equals(first));
    }

    @Test
    public void anItemThatFailsToLoadIgnoresBookmarkAndFeedback() {
        Host.start();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InfoContentActivity.class).putExtra("id", 999);
        InfoContentActivity detail = Robolectric.buildActivity(InfoContentActivity.class, open).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog closes once the failed lookup ends, and the taps come only after
        // that.
        Wait.until(() -> !loading.isShowing());

        detail.findViewById(R.id.imvBookmark).performClick();
        detail.findViewById(R.id.imvFeedback).performClick();
        // assertSame shows that neither tap opened a new dialog.
        assertSame(loading, ShadowDialog.getLatestDialog());
    }
}
