/*
 * Robolectric tests that open MainActivity's News tab against the local backend and check each
 * page of its ViewPager. openTab starts the host, grants location if asked, signs in if asked,
 * builds MainActivity and taps the News icon; pager waits for the pager and its adapter, and page
 * turns to an index and waits until that page's list shows rows. scrollToEnd and
 * scrollToEndOffline drive the paging that a scroll to the bottom of the NestedScrollView starts,
 * the second with every connection failing; toggleBookmark taps a row's bookmark and reopens the
 * tab to check the backend kept the change. The main and newsIcon fields are set by openTab and
 * read by the helpers.
 */
package news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Login.LoginActivity;
import th.or.torlanor.thaipbsnews.MainActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.ClipContentActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.GalleryContentActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.HotIssueContentActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsContentActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsPlayContentActivity;
import th.or.torlanor.thaipbsnews.Other.Bookmark.BookmarkActivity;
import th.or.torlanor.thaipbsnews.R;

/**
 * The News tab as MainActivity opens it, and each of its pages against the stub backend (data in
 * stubs/backend/data/news.json): what a page lists, its paging, the content screen a row opens and
 * the bookmark a row toggles.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    /**
     * Set by openTab, or directly by a test that opens the tab another way; the helpers read it.
     */
    private MainActivity main;
    /** The tab bar's News icon (news rows use its id for their pictures too). */
    private View newsIcon;

    /**
     * Location is granted unless a test asks otherwise.
     */
    private ViewPager openTab(boolean signedIn) {
        return openTab(signedIn, true);
    }

    /**
     * MainActivity as the launcher leaves it (signed in as ben when asked; the device location
     * allowed or not yet asked), then the News icon.
     */
    private ViewPager openTab(boolean signedIn, boolean locationAllowed) {
        Host.start();
        if (locationAllowed) {
            // Permissions are granted before the activity is built, so it sees them on launch;
            // without them MainActivity asks, and the denial test answers that request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (signedIn) SignIn.as(RuntimeEnvironment.getApplication(), "ben@example.com", "ben12345");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        newsIcon = main.findViewById(R.id.imvNews);
        // The pager only exists once the tab's fragment is attached and its adapter is set, which
        // pager() waits for.
        newsIcon.performClick();
        return pager();
    }

    private ViewPager pager() {
        Wait.until(() -> {
            ViewPager p = main.findViewById(R.id.pagerNewsCategories);
            return p != null && p.getAdapter() != null;
        });
        return main.findViewById(R.id.pagerNewsCategories);
    }

    /** Turns to the page and waits until the list shows rows. */
    private RecyclerView page(int index, int listId) {
        ViewPager pager = pager();
        pager.setCurrentItem(index, false);
        // instantiateItem is called only to get the page's fragment object; the wait then requires
        // its view to be attached to this pager and its list to have children.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        Wait.until(() -> f.getView() != null && f.getView().getParent() == pager
                && ((RecyclerView) f.getView().findViewById(listId)).getChildCount() > 0);
        return f.getView().findViewById(listId);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // The drawable's source resource id lets the icons be compared as ints, such as
        // R.mipmap.icn_bookmark.
        return shadowOf(((ImageView) row.findViewById(R.id.imvBookmark)).getDrawable()).getCreatedFromResId();
    }

    /** Scrolls the page to its end, which asks for the next page, and waits for the list to grow. */
    private static void scrollToEnd(RecyclerView list) {
        int before = list.getAdapter().getItemCount();
        // The list sits two levels below the NestedScrollView in the page layout.
        NestedScrollView scroll = (NestedScrollView) list.getParent().getParent();
        // The target is the child's height minus the view's height, the same value
        // NewsListFragment's scroll listener compares scrollY against, so reaching it asks for the
        // next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        Wait.until(() -> list.getAdapter().getItemCount() > before);
    }

    /**
     * Scrolls the page to its end while no connection can be made (every request goes to a closed
     * port), and waits until the page's request has failed.
     */
    private static void scrollToEndOffline(RecyclerView list) {
        ProxySelector direct = ProxySelector.getDefault();
        // Every request made through the default selector is sent to port 1 on the local host,
        // where the connection fails.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            NestedScrollView scroll = (NestedScrollView) list.getParent().getParent();
            View loading = ((View) list.getParent()).findViewById(R.id.proLoading);
            scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
            // The loading view is shown as soon as the page request starts and hidden when the
            // failed result arrives.
            assertEquals(View.VISIBLE, loading.getVisibility());
            Wait.until(() -> loading.getVisibility() == View.GONE);
            // Scrolling back to the top makes the next scroll to the end a real change; a scroll
            // to the offset already held would not call the listener again.
            scroll.scrollTo(0, 0);
        } finally {
            // Restored in finally so a failed assertion does not leave later requests offline.
            ProxySelector.setDefault(direct);
        }
    }

    /**
     * Taps the row's bookmark (signed in), waits for its icon to turn, then opens the tab again: the
     * backend's answer shows the same state.
     */
    private int toggleBookmark(int page, int listId, int row) {
        RecyclerView list = page(page, listId);
        int before = icon(list.getChildAt(row));
        list.getChildAt(row).findViewById(R.id.imvBookmark).performClick();
        // The icon changes only once the backend's answer to the toggle has reached the row.
        Wait.until(() -> icon(list.getChildAt(row)) != before);
        int after = icon(list.getChildAt(row));
        ViewPager shown = pager();
        newsIcon.performClick();
        // A new pager instance means the tab was rebuilt, so the row's icon comes from a fresh
        // backend answer, not from the old view.
        Wait.until(() -> main.findViewById(R.id.pagerNewsCategories) != shown);
        assertEquals(after, icon(page(page, listId).getChildAt(row)));
        return after;
    }

    /** The next screen started: its class, and the intent. */
    private Intent opened(Class<? extends Activity> screen) {
        // Removes the intent it returns; with no started screen it returns null and the next line
        // throws.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void tabShowsTheMenuAsTitleStripAndATitleTapTurnsThePage() {
        ViewPager pager = openTab(false);
        // Eight pages; the title strip has one blank cell first, so child 2 is page 1's title.
        assertEquals(8, pager.getAdapter().getCount());
        RecyclerView titles = main.findViewById(R.id.recTitle);
        Wait.until(() -> titles.getChildCount() > 2);
        // One blank cell ahead of the titles.
        assertEquals("ข่าวเด่น", text(titles.getChildAt(1), R.id.txvName));
        assertEquals("การเมือง", text(titles.getChildAt(2), R.id.txvName));
        titles.getChildAt(2).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Politics (menu id 2), newest first.
        assertEquals("Parliament opens its new session", text(page(1, R.id.recNews).getChildAt(0), R.id.txvTitleNews));
        // News, another tab, News again: the pages show their rows again.
        main.findViewById(R.id.imvProgram).performClick();
        // Leaving for the program tab and coming back must rebuild the pages with their rows.
        Wait.until(() -> main.findViewById(R.id.pagerProgramCategories) != null && ((ViewPager) main.findViewById(R.id.pagerProgramCategories)).getAdapter() != null);
        newsIcon.performClick();
        assertEquals("Parliament opens its new session", text(page(1, R.id.recNews).getChildAt(0), R.id.txvTitleNews));
    }

    @Test
    public void categoryArgumentOfTheEventPopupPicksThePage() {
        Host.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // As MainActivity's event popup (flag 4) opens the tab.
        NewsFragment news = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "news");
        bundle.putInt("id", 3);
        bundle.putInt("category", 6);
        news.setArguments(bundle);
        news.open();
        assertEquals(5, pager().getCurrentItem());
        assertEquals("Election explainer", text(page(5, R.id.recNews).getChildAt(0), R.id.txvTitleNews));
    }

    @Test
    public void topNewsWithOilWeatherOfTheDeviceLocationTailPagingAndTheArticle() {
        openTab(true);
        Application app = RuntimeEnvironment.getApplication();
        // Page 0 holds several lists (first five, hot news, oil, weather and the tail); root,
        // three parents above the first list, holds them all.
        RecyclerView head = page(0, R.id.recNewsFirst5);
        View root = (View) head.getParent().getParent().getParent();
        // No fix yet: the fixed point's station, until the device's first fix.
        assertEquals("Bangkok", text(root, R.id.txvProvince));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.8);
        here.setLongitude(98.9);
        // A simulated location fix replaces the fixed point, and the weather province and value
        // follow it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Wait.until(() -> text(root, R.id.txvProvince).equals("Chiang Mai"));
        assertEquals("24", text(root, R.id.txvWeater));
        RecyclerView oil = root.findViewById(R.id.recOil);
        assertEquals("35.45", text(oil.getChildAt(1), R.id.txvValue));
        assertEquals("Parliament opens its new session", text(head.getChildAt(0), R.id.txvTitleNews));
        RecyclerView hot = root.findViewById(R.id.recHotNews);
        assertEquals("Court rules on the campaign finance case", text(hot.getChildAt(0), R.id.txvTitleNews));
        RecyclerView tail = root.findViewById(R.id.recNewsLast);
        // One page request grows the tail list to 19 items.
        scrollToEnd(tail);
        assertEquals(19, tail.getAdapter().getItemCount());

        // The article opens for a result; a bookmark made there shows in the list on return.
        head.getChildAt(0).performClick();
        // The article is started for a result; the extras passed back are those NewsListFragment's
        // onActivityResult reads (news_id, bookmark_available, bookmark_id), and idling lets the
        // list redraw before the icon is checked.
        ShadowActivity.IntentForResult article = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(NewsContentActivity.class.getName(), article.intent.getComponent().getClassName());
        assertEquals(24, article.intent.getIntExtra("id", -1));
        shadowOf(main).receiveResult(article.intent, Activity.RESULT_OK, new Intent()
                .putExtra("news_id", 24).putExtra("bookmark_available", true).putExtra("bookmark_id", 5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.icn_bookmark, icon(head.getChildAt(0)));
        toggleBookmark(0, R.id.recNewsFirst5, 1);
    }

    @Test
    public void topNewsTailPagesAgainAfterARefreshOnceItsEndWasReached() throws Exception {
        openTab(false);
        View root = (View) page(0, R.id.recNewsFirst5).getParent().getParent().getParent();
        RecyclerView tail = root.findViewById(R.id.recNewsLast);
        NestedScrollView scroll = (NestedScrollView) tail.getParent().getParent();
        View loading = root.findViewById(R.id.proLoading);
        scrollToEnd(tail);
        assertEquals(19, tail.getAdapter().getItemCount());
        // The end once more: an empty page, the end of the tail.
        Wait.until(() -> scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight() > scroll.getScrollY());
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        assertEquals(View.VISIBLE, loading.getVisibility());
        Wait.until(() -> loading.getVisibility() == View.GONE);
        // The extra page is empty, so the count stays at 19.
        assertEquals(19, tail.getAdapter().getItemCount());

        // Pull to refresh: the tail starts again from its first page, and pages again.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        RecyclerView.Adapter<?> before = tail.getAdapter();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(root)).onRefresh();
        // A refresh sets a new adapter showing the first page's 10 rows; scrolling to the top and
        // back to the end then pages it to 19 again.
        Wait.until(() -> tail.getAdapter() != before && tail.getChildCount() == 10);
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        Wait.until(() -> tail.getAdapter().getItemCount() == 19);
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainByTheNextScrollToTheEnd() {
        openTab(false);
        // The top news' tail, a category's list and the play items.
        int[][] pages = {{0, R.id.recNewsLast}, {1, R.id.recNews}, {6, R.id.recNews}};
        for (int[] p : pages) {
            RecyclerView list = page(p[0], p[1]);
            int shown = list.getAdapter().getItemCount();
            scrollToEndOffline(list);
            // A failed page adds nothing, and the next online scroll to the end must grow the
            // list, so the failure must not leave paging blocked.
            assertEquals(shown, list.getAdapter().getItemCount());
            scrollToEnd(list);
        }
    }

    @Test
    public void topNewsFallsBackToTheFixedPointWhenLocationIsDenied() {
        openTab(false, false);
        // The permission request that MainActivity made is answered with both permissions denied.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        View root = (View) page(0, R.id.recNewsFirst5).getParent().getParent().getParent();
        assertEquals("Bangkok", text(root, R.id.txvProvince));
    }

    @Test
    public void categoryListPagesByLastIdOpensTheArticleAndBookmarks() {
        openTab(true);
        RecyclerView list = page(1, R.id.recNews);
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        // One page by last id grows the category list from 10 to 12.
        assertEquals(12, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertEquals(24, opened(NewsContentActivity.class).getIntExtra("id", -1));
        // toggleBookmark returns the new icon, so this holds whether the row ended up bookmarked;
        // the bookmark list must show the title exactly when it is.
        boolean bookmarked = toggleBookmark(1, R.id.recNews, 0) == R.mipmap.icn_bookmark;

        // The user's bookmark list shows the article (as the backend describes a "news" item).
        BookmarkActivity marks = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        ExpandableListView days = marks.findViewById(R.id.recHistory);
        Wait.until(() -> days.getExpandableListAdapter() != null);
        List<String> titles = new ArrayList<>();
        ExpandableListAdapter a = days.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            // Each group's child views are built with a null convertView, which reads every
            // bookmarked title.
            for (int c = 0; c < a.getChildrenCount(g); c++) titles.add(text(a.getChildView(g, c, false, null, days), R.id.txvTitleSearch));
        }
        assertEquals(bookmarked, titles.contains("Parliament opens its new session"));
    }

    @Test
    public void bookmarkSignedOutAsksToSignIn() {
        openTab(false);
        page(1, R.id.recNews).getChildAt(0).findViewById(R.id.imvBookmark).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Signed out, the bookmark tap shows a prompt; its positive button starts sign-in, run
        // once the looper is idle, with action FORMMAIN.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.FORMMAIN, opened(LoginActivity.class).getIntExtra("action", -99));
    }

    @Test
    public void hotIssuesOpenTheIssueAndBookmark() {
        openTab(true);
        RecyclerView list = page(3, R.id.recNews);
        assertEquals("Air pollution in the north", text(list.getChildAt(0), R.id.txvTitleNews));
        list.getChildAt(0).performClick();
        // Hot issues open their screen with the issue's id.
        assertEquals(3, opened(HotIssueContentActivity.class).getIntExtra("id", -1));
        toggleBookmark(3, R.id.recNews, 0);
    }

    @Test
    public void galleriesOpenTheAlbumAndBookmark() {
        openTab(true);
        RecyclerView list = page(4, R.id.recNews);
        assertEquals(4, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent album = opened(GalleryContentActivity.class);
        // Galleries pass the title, date and id in the intent.
        assertEquals("Wildlife of the national parks", album.getStringExtra("title"));
        assertEquals("2024-05-04 10:00:00", album.getStringExtra("date"));
        assertEquals(4, album.getIntExtra("id", -1));
        toggleBookmark(4, R.id.recNews, 0);
    }

    @Test
    public void clipsPageByLastIdAndOldestTimeOpenTheClipAndBookmark() {
        openTab(true);
        RecyclerView list = page(5, R.id.recNews);
        scrollToEnd(list);
        assertEquals(12, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent clip = opened(ClipContentActivity.class);
        // Clips pass their id and oldest_time as strings, with the category as an int.
        assertEquals("12", clip.getStringExtra("id"));
        assertEquals("2024-05-13 18:00:00", clip.getStringExtra("oldest_time"));
        assertEquals(6, clip.getIntExtra("category", -1));
        // A bookmark made on the clip's screen shows in the list on return.
        shadowOf(main).receiveResult(clip, Activity.RESULT_OK, new Intent()
                .putExtra("news_id", 12).putExtra("bookmark_available", true).putExtra("bookmark_id", 5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.icn_bookmark, icon(list.getChildAt(0)));
        toggleBookmark(5, R.id.recNews, 1);
    }

    @Test
    public void thePlayPageLeftBeforeItsFirstAnswerTakesItWithoutCrashing() {
        ViewPager pager = openTab(false);
        page(0, R.id.recNewsFirst5);
        // The play page sends its first request, and the News tab is left before the answer.
        pager.setCurrentItem(6, false);
        Fragment play = (Fragment) pager.getAdapter().instantiateItem(pager, 6);
        RecyclerView list = play.getView().findViewById(R.id.recNews);
        main.findViewById(R.id.imvProgram).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // executePendingTransactions detaches the play fragment, so getContext returns null before
        // the answer comes back.
        assertNull(play.getContext());
        // The test passes if the late answer still reaches the list without an exception.
        Wait.until(() -> list.getAdapter() != null);
    }

    @Test
    public void playItemsPageAndOpenTheItem() {
        openTab(false);
        RecyclerView list = page(6, R.id.recNews);
        // Play items page from 10 to 12, and a row passes its id to its screen as a string.
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(12, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertEquals("12", opened(NewsPlayContentActivity.class).getStringExtra("id"));
    }
}
