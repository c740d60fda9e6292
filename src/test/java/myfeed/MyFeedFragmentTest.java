/*
 * Robolectric tests that open MainActivity's home tab against the local backend that Host.start
 * runs, after a signed-in user has saved a set of followed topics in the @Before step. The private
 * helpers reach into nested lists: groups is the outer list of topic groups, row is one group's
 * bound item view, items is the inner list inside that row, and title reads a text view from one
 * inner row. Each test opens the activity, polls with Wait.until until the views it needs are
 * bound, then clicks and checks adapters, stored prefs, started intents or visibility. cardDetail
 * reads the backend's own data file to work out the greeting text to expect.
 */
package myfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.io.IOException;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;

import app.feed.FeedAdapter;
import app.feed.FeedHorizontalAdapter;
import app.feed.FeedLinearAdapter;
import navigation.NavigableFragment;
import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Login.HttpLog;
import th.or.torlanor.thaipbsnews.Login.LoginActivity;
import th.or.torlanor.thaipbsnews.MainActivity;
import th.or.torlanor.thaipbsnews.MyFeed.AddTopic.AddTopicActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsContentActivity;
import th.or.torlanor.thaipbsnews.Other.InfoNews.InfoContent.InfoContentActivity;
import th.or.torlanor.thaipbsnews.Programs.Content.ContentProgramVideoActivity;
import th.or.torlanor.thaipbsnews.R;
import topics.TopicRepository;
import topics.TopicRepositoryTest;
import util.Prefs;

/** The home tab as MainActivity opens it: the feed, its view types, load more, items, sign-in and topic edits. */
@RunWith(RobolectricTestRunner.class)
public class MyFeedFragmentTest {

    /**
     * Runs before every test: the host starts, the user signs in, and the followed topics are
     * saved as two id lists (11, 21 and 101, 201).
     */
    @Before
    public void followPoliticsAndSport() {
        Host.start();
        SignIn.as(RuntimeEnvironment.getApplication(), "anna@example.com", "anna1234");
        TopicRepositoryTest.View view = new TopicRepositoryTest.View();
        new TopicRepository(RuntimeEnvironment.getApplication(), view)
                .updateMyFeed(new ArrayList<>(Arrays.asList(11, 21)), new ArrayList<>(Arrays.asList(101, 201)));
        // updateMyFeed answers later through the view's event field, so the test waits for
        // "saved"; otherwise MainActivity could load the feed before the topics are stored.
        Wait.until(() -> "saved".equals(view.event));
    }

    /**
     * setup() takes the activity through create, start and resume, but the feed arrives from the
     * backend after that, so the helper returns only once the first group's row is bound.
     */
    private static MainActivity openWithFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> row(main, 0) != null);
        return main;
    }

    private static RecyclerView groups(Activity main) {
        return main.findViewById(R.id.recMyFeedGroup);
    }

    private static View row(Activity main, int group) {
        // Returns null instead of throwing while the adapter is unset or the position has no view
        // yet, so it can be polled inside Wait.until.
        RecyclerView.ViewHolder holder = groups(main).getAdapter() == null ? null : groups(main).findViewHolderForAdapterPosition(group);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Requires a bound row: if row returns null, the findViewById call throws a
     * NullPointerException.
     */
    private static RecyclerView items(Activity main, int group) {
        return row(main, group).findViewById(R.id.recListMyFeed);
    }

    /**
     * The item must already be laid out, and titleId must match the layout of the current view
     * type, for example the Small or Large title id.
     */
    private static String title(Activity main, int group, int item, int titleId) {
        return ((TextView) items(main, group).findViewHolderForAdapterPosition(item).itemView.findViewById(titleId)).getText().toString();
    }

    /** The greeting card's detail for the hour, as data/feed.json gives it in the screen's language. */
    private static String cardDetail(int hour, boolean english) throws IOException {
        // The path is relative to the working directory the tests run in.
        try (FileReader data = new FileReader("stubs/backend/data/feed.json")) {
            for (JsonElement e : JsonParser.parseReader(data).getAsJsonObject().getAsJsonArray("greetingCards")) {
                JsonObject c = e.getAsJsonObject();
                // Each card covers a half-open hour range: a card with fromHour 6 and toHour 12
                // matches hours 6 to 11 but not 12, and the first matching card wins.
                if (c.get("fromHour").getAsInt() <= hour && hour < c.get("toHour").getAsInt()) {
                    String lang = english ? "En" : "Th";
                    // The language picks the key suffix, so english reads isShowEn and
                    // cardDetailEn; an isShow value other than 1, or no matching card, gives null.
                    return c.get("isShow" + lang).getAsInt() == 1 ? c.get("cardDetail" + lang).getAsString() : null;
                }
            }
        }
        return null;
    }

    @Test
    public void theHomeTabShowsAGroupPerFollowedTopicAndTheUsersGreetingCard() throws IOException {
        // The hour is read before and after the launch, so the test still passes when the hour
        // changes while the feed loads; either hour's card is accepted.
        int hourBefore = LocalTime.now().getHour();
        MainActivity main = openWithFeed();
        int hourAfter = LocalTime.now().getHour();
        // One group per followed topic; the first group starts with four items in the default
        // FeedAdapter.
        assertEquals(2, groups(main).getAdapter().getItemCount());
        assertTrue(items(main, 0).getAdapter() instanceof FeedAdapter);
        assertEquals(4, items(main, 0).getAdapter().getItemCount());
        assertEquals("Parliament passes the budget bill", title(main, 0, 0, R.id.txvTitleNews_MyFeedSmall));
        // The second group's row may be bound after the first, so it is awaited on its own.
        Wait.until(() -> row(main, 1) != null);
        assertEquals("Senate reviews the education reform", title(main, 1, 0, R.id.txvTitleNews_MyFeedSmall));

        TextView name = main.findViewById(R.id.txvUserCardName);
        // The user's name comes from its own request and may arrive after the groups, hence the
        // wait for non-empty text.
        Wait.until(() -> name.getText().length() > 0);
        assertEquals("Anna Lee", name.getText().toString());
        // The card follows the hour (the backend's clock) and the screen's language.
        boolean english = main.getResources().getBoolean(R.bool.iseng);
        TextView detail = main.findViewById(R.id.txvCardDetail);
        // A hidden detail counts as no card, which is compared with a null result from cardDetail.
        String shown = detail.getVisibility() == View.VISIBLE ? detail.getText().toString() : null;
        String before = cardDetail(hourBefore, english), after = cardDetail(hourAfter, english);
        // With nothing shown, at least one of the two hours must have no card to show; otherwise
        // the shown text must equal one of the two hours' texts.
        assertTrue(shown + " / " + before, shown == null ? before == null || after == null : shown.equals(before) || shown.equals(after));
    }

    @Test
    public void theViewTypeButtonsChangeTheCardsAndTheChoiceIsKept() {
        MainActivity main = openWithFeed();
        // The middle button switches the inner lists to FeedLinearAdapter and stores 1 under
        // myFeedViewType; the large button below switches them to FeedHorizontalAdapter and stores
        // 2.
        main.findViewById(R.id.imvViewMid).performClick();
        Wait.until(() -> row(main, 0) != null && items(main, 0).getAdapter() instanceof FeedLinearAdapter);
        assertEquals(1, Prefs.getInt(main, "myFeedViewType", 0));
        main.findViewById(R.id.imvViewLarge).performClick();
        Wait.until(() -> row(main, 0) != null && items(main, 0).getAdapter() instanceof FeedHorizontalAdapter);
        assertEquals(2, Prefs.getInt(main, "myFeedViewType", 0));

        // A fresh MainActivity reads the stored choice, so its first feed already uses the
        // horizontal adapter, whose rows use the Large title id.
        MainActivity again = openWithFeed();
        assertTrue(items(again, 0).getAdapter() instanceof FeedHorizontalAdapter);
        Wait.until(() -> items(again, 0).findViewHolderForAdapterPosition(0) != null);
        assertEquals("Parliament passes the budget bill", title(again, 0, 0, R.id.txvTitleNews_MyFeedLarge));
    }

    @Test
    public void loadMoreAddsTheGroupsNextItems() {
        MainActivity main = openWithFeed();
        RecyclerView politics = items(main, 0);
        // Load more affects only its own group: the first group grows from 4 to 7 items, and
        // position 4 is the first new one.
        row(main, 0).findViewById(R.id.txvLoadMore).performClick();
        Wait.until(() -> politics.getAdapter().getItemCount() == 7);
        Wait.until(() -> politics.findViewHolderForAdapterPosition(4) != null);
        assertEquals("Flood season", title(main, 0, 4, R.id.txvTitleNews_MyFeedSmall));
        // The other group is left as it was.
        assertEquals(3, items(main, 1).getAdapter().getItemCount());
    }

    @Test
    public void anItemOpensItsContentScreenByType() {
        MainActivity main = openWithFeed();
        RecyclerView politics = items(main, 0);
        // The row's content type picks the screen: position 0 opens the news screen, position 2 a
        // program video with request_type 2 and category_id 3, position 3 the info screen.
        // getNextStartedActivity removes each intent as it returns it, so each check sees the
        // click just made.
        politics.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsContentActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(1, news.getIntExtra("id", -1));

        politics.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent program = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentProgramVideoActivity.class.getName(), program.getComponent().getClassName());
        assertEquals(303, program.getIntExtra("id", -1));
        assertEquals(2, program.getIntExtra("request_type", -1));
        assertEquals(3, program.getIntExtra("category_id", -1));

        politics.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(InfoContentActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(1, info.getIntExtra("id", -1));
    }

    @Test
    public void signedOutChooseTopicsAsksToSignInAndReloadsAfter() {
        // Empty token and username leave the app signed out, which shows Guest on the card and the
        // empty-feed container.
        Prefs.putString(RuntimeEnvironment.getApplication(), "token", "");
        Prefs.putString(RuntimeEnvironment.getApplication(), "username", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.txvUserCardName);
        Wait.until(() -> name.getText().length() > 0);
        assertEquals("Guest", name.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.conMyFeedEmpty).getVisibility());

        main.findViewById(R.id.txvChooseCategories).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it takes, because
        // getNextStartedActivity removes it and a second call would return null.
        Wait.until(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        Intent login = started[0];
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is built from the intent main started, filled and submitted; its result
        // is then handed back with receiveResult, as the system would on return.
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginScreen.findViewById(R.id.edtEmailLogin)).setText("anna@example.com");
        ((EditText) loginScreen.findViewById(R.id.edtPasswordLogin)).setText("anna1234");
        loginScreen.findViewById(R.id.txvLogin).performClick();
        Wait.until(loginScreen::isFinishing);
        shadowOf(main).receiveResult(login, shadowOf(loginScreen).getResultCode(), shadowOf(loginScreen).getResultIntent());

        // After the sign-in result, the feed reloads with the saved topics and the card shows the
        // signed-in name.
        Wait.until(() -> row(main, 0) != null && "Anna Lee".contentEquals(name.getText()));
        assertEquals(2, groups(main).getAdapter().getItemCount());
    }

    @Test
    public void savedTopicsReachTheFeedThroughMainActivity() {
        MainActivity main = openWithFeed();
        // Editing topics runs through AddTopicActivity: its first topic is deleted and saved, and
        // its result is passed back to main, which must rebuild the feed with one group.
        main.findViewById(R.id.imvEditTopic).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(AddTopicActivity.class.getName(), edit.getComponent().getClassName());
        AddTopicActivity topics = Robolectric.buildActivity(AddTopicActivity.class, edit).setup().get();
        RecyclerView mine = topics.findViewById(R.id.recTopic);
        Wait.until(() -> mine.getAdapter() != null && mine.findViewHolderForAdapterPosition(0) != null);
        mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imvDelete).performClick();
        ((View) mine.getParent()).findViewById(R.id.txvSave).performClick();
        Wait.until(topics::isFinishing);
        shadowOf(main).receiveResult(edit, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());

        Wait.until(() -> groups(main).getAdapter().getItemCount() == 1);
        Wait.until(() -> row(main, 0) != null);
        assertEquals("Senate reviews the education reform", title(main, 0, 0, R.id.txvTitleNews_MyFeedSmall));
    }

    @Test
    public void backOnTheFeedWhenItNoLongerLoadsShowsTheEmptyFeed() {
        MainActivity main = openWithFeed();
        // Another page over the home tab, as an event's news page opens: the feed fragment keeps
        // its fields while its view is gone.
        new NavigableFragment().open();
        // Idling the main looper runs the pending fragment transaction, so the feed's view is gone
        // before the topics change.
        shadowOf(Looper.getMainLooper()).idle();
        TopicRepositoryTest.View none = new TopicRepositoryTest.View();
        // All followed topics are cleared on the backend while the feed fragment has no view.
        new TopicRepository(main, none).updateMyFeed(new ArrayList<>(), new ArrayList<>());
        Wait.until(() -> "saved".equals(none.event));

        // Back brings the feed's view back; the reload finds no topics, so the empty container
        // shows and the feed container is hidden. The null check covers the moment before the view
        // exists again.
        main.onBackPressed();
        Wait.until(() -> main.findViewById(R.id.conMyFeedEmpty) != null
                && main.findViewById(R.id.conMyFeedEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.conMyFeed).getVisibility());
    }

    @Test
    public void theUsersCardAnsweredAfterTheTabWasLeftIsDropped() {
        // The test has no assertion: it passes when the wait ends with no exception, once both
        // greeting-card requests (from the first open and from the Home tap) have got a 200 answer
        // and the News pager is set up.
        try (HttpLog http = HttpLog.open()) {
            MainActivity main = openWithFeed();
            // Home again asks for the card, and the News tab opens before the answer.
            main.findViewById(R.id.imvHome).performClick();
            // Running the pending transaction makes the Home tap send its card request before the
            // News tab replaces it.
            main.getSupportFragmentManager().executePendingTransactions();
            main.findViewById(R.id.imvNews).performClick();
            Wait.until(() -> http.lines.stream().filter(l -> l.startsWith("<-- 200 OK") && l.contains("other/getGreetingCard")).count() == 2
                    && main.findViewById(R.id.pagerNewsCategories) != null
                    && ((ViewPager) main.findViewById(R.id.pagerNewsCategories)).getAdapter() != null);
        }
    }
}
