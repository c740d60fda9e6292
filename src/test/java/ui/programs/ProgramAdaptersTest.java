/*
 * Binds each program-list adapter outside any RecyclerView and checks the text, icon resource and
 * width a bound row gets, and the events its taps send. One shared listener turns every open or
 * bookmark tap into a string in events, so a test compares the taps in order with List.of. items()
 * builds two fixtures from JSON with Gson: one in a program with a schedule and bookmarked, one
 * with only its own schedule. JUnit makes a new instance for each test, so events starts empty
 * every time.
 */
package ui.programs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import listener.ProgramActionListener;
import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;
import th.or.torlanor.thaipbsnews.R;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProgramAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Entries read "open <id>" or "bookmark <id> <source>", in the order the taps happened.
     */
    private final List<String> events = new ArrayList<>();
    private final ProgramActionListener listener = new ProgramActionListener() {
        @Override
        public void onProgramClick(ProgramItem item) {
            events.add("open " + item.getId());
        }

        @Override
        public void onBookmarkClick(ProgramItem item, String source) {
            events.add("bookmark " + item.getId() + " " + source);
        }
    };

    /** 1: in a program with a schedule, bookmarked; 2: in no program, with its own schedule. */
    private static ArrayList<ProgramItem> items() {
        ArrayList<ProgramItem> items = new ArrayList<>();
        Gson gson = new Gson();
        items.add(gson.fromJson("{id:1,title:'One',first_aired_at:'2024-05-10',bookmark_available:true,"
                + "program:{schedule:'Mon 06:00'},schedule:'Mon 06:00'}", ProgramItem.class));
        items.add(gson.fromJson("{id:2,title:'Two',first_aired_at:'2024-05-09',schedule:'Sat 21:00'}", ProgramItem.class));
        return items;
    }

    private static RecyclerView.ViewHolder bind(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
        // A bare FrameLayout gives onCreateViewHolder a parent to inflate the row into, and view
        // type 0 is passed. Only what onBindViewHolder sets is seen, with no layout pass or
        // scrolling.
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * Casts the found view to TextView and returns its text as a String, so a missing id fails
     * with a NullPointerException.
     */
    private static String text(RecyclerView.ViewHolder h, int id) {
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void playlistRowsShowTheAiredDateInAProgramElseTheSchedule() {
        PlaylistNewsAdapter adapter = new PlaylistNewsAdapter(context, items(), listener);
        RecyclerView.ViewHolder first = bind(adapter, 0);
        // Item 1 is in a program, so its subtitle is first_aired_at. Item 2 has no program, so its
        // own schedule "Sat 21:00" is shown.
        assertEquals("2024-05-10", text(first, R.id.txvSubTitleNews_PlayListNews));
        assertEquals("Sat 21:00", text(bind(adapter, 1), R.id.txvSubTitleNews_PlayListNews));
        // A click on the row view itself reports an open with the item's id.
        first.itemView.performClick();
        assertEquals(List.of("open 1"), events);
    }

    @Test
    public void programRowsShowTheBookmarkStateAndTellWhichListABookmarkTapCameFrom() {
        ProgramAdapter adapter = new ProgramAdapter(context, items(), "clip", listener);
        RecyclerView.ViewHolder first = bind(adapter, 0), second = bind(adapter, 1);
        // getCreatedFromResId gives the resource the drawable came from. Item 1, with
        // bookmark_available true, gets the filled icon; item 2, without it, gets the border icon.
        assertEquals(R.mipmap.icn_bookmark, shadowOf(((ImageView) first.itemView.findViewById(R.id.imvBookmark)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icn_bookmark_border_2, shadowOf(((ImageView) second.itemView.findViewById(R.id.imvBookmark)).getDrawable()).getCreatedFromResId());
        // The aired date is shown only for an item in a program.
        assertEquals("2024-05-10", text(first, R.id.txvSubtitleProgram));
        assertEquals("", text(second, R.id.txvSubtitleProgram));
        // The bookmark tap comes before the row tap. The two entries show the bookmark reports the
        // constructor's source "clip" and does not also open the row.
        second.itemView.findViewById(R.id.imvBookmark).performClick();
        second.itemView.performClick();
        assertEquals(List.of("bookmark 2 clip", "open 2"), events);

        // This adapter gets only item 1 and the source "top5". events still holds this test's two
        // earlier entries, so its tap lands at index 2.
        ProgramListAdapter top = new ProgramListAdapter(context, items().subList(0, 1), "top5", listener);
        bind(top, 0).itemView.findViewById(R.id.imvBookmark).performClick();
        assertEquals("bookmark 1 top5", events.get(2));
    }

    @Test
    public void videoPlaylistRowsShowTheDateOnlyForAProgramWithASchedule() {
        VideoPlaylistAdapter adapter = new VideoPlaylistAdapter(context, items(), listener);
        // Item 1's program has a schedule, so its date shows. Item 2 has none and gets an empty
        // subtitle, where the playlist adapter falls back to the schedule.
        assertEquals("2024-05-10", text(bind(adapter, 0), R.id.txvSubTitleVideo_PlayListVideo));
        assertEquals("", text(bind(adapter, 1), R.id.txvSubTitleVideo_PlayListVideo));
    }

    @Test
    public void playlistRowsBindAnImageWithNoSizesOrNoLargeSize() {
        Gson gson = new Gson();
        ArrayList<ProgramItem> items = new ArrayList<>();
        // Item 3's image has a key but no sizes; item 4's has only a default size. The loop checks
        // only titles, so it passes when binding these images throws nothing.
        items.add(gson.fromJson("{id:3,title:'Three',display_image:{key:'k3'}}", ProgramItem.class));
        items.add(gson.fromJson("{id:4,title:'Four',display_image:{sizes:{default:{url:'img/four.png'}}}}", ProgramItem.class));
        PlaylistNewsAdapter playlist = new PlaylistNewsAdapter(context, items, listener);
        VideoPlaylistAdapter videos = new VideoPlaylistAdapter(context, items, listener);
        for (int i = 0; i < items.size(); i++) {
            assertEquals(items.get(i).getTitle(), text(bind(playlist, i), R.id.txvTitleNews_PlayListNews));
            assertEquals(items.get(i).getTitle(), text(bind(videos, i), R.id.txvTitleVideo_PlayListVideo));
        }
    }

    @Test
    public void recommendedRowsUseTheFullOrTheCompactLayout() {
        // The boolean picks the row layout: true gives a full-width row, false a compact one.
        RecyclerView.ViewHolder compact = bind(new RecommendProgramAdapter(context, items(), false, listener), 0);
        RecyclerView.ViewHolder full = bind(new RecommendProgramAdapter(context, items(), true, listener), 0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, full.itemView.getLayoutParams().width);
        // The compact width is 160 dp turned into pixels with the display density and cut to an
        // int; at a density of 1.0 that is 160 pixels.
        assertEquals((int) (160 * context.getResources().getDisplayMetrics().density), compact.itemView.getLayoutParams().width);
        assertEquals("One", text(compact, R.id.txvTitleRecommend));
        // A click on the full row opens item 1, the first fixture.
        full.itemView.performClick();
        assertEquals(List.of("open 1"), events);
    }
}
