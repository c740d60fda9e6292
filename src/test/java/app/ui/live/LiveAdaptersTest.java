/*
 * Robolectric tests for the live screen's adapters. Each test builds a view holder straight from
 * an adapter, binds it at a position with no RecyclerView attached, and checks the shown text,
 * icon resource or colour and which listener callbacks taps fire. Schedule rows are built from
 * JSON with start and end times set relative to the current clock, so whether a row is past, on
 * air or upcoming is the same on any day the test runs.
 */
package app.ui.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.reminder.model.ReminderEntry;
import listener.ItemActionListener;
import th.or.torlanor.thaipbsnews.Model.Live.ResultNextLive;
import th.or.torlanor.thaipbsnews.Model.Live.ResultScheduleDate;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class LiveAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Formats now plus the given minutes, e.g. at(-60) is one hour ago. The 'Z' is a literal
     * character, so the time is written in the formatter's default time zone.
     */
    private static String at(int minutes) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new Date(System.currentTimeMillis() + minutes * 60_000L));
    }

    /**
     * Builds one schedule item as JSON titled "P" plus its id. For example, row(2, -60, 30)
     * started an hour ago and ends in 30 minutes, which makes it the on-air row.
     */
    private static String row(long id, int from, int to) {
        return "{\"id\":" + id + ",\"program_title\":\"P" + id + "\",\"start_time\":\"" + at(from) + "\",\"end_time\":\"" + at(to) + "\"}";
    }

    /**
     * View type 0 and a bare FrameLayout parent are enough here, because the holder is bound
     * directly by calling the adapter's own create and bind methods.
     */
    private <VH extends RecyclerView.ViewHolder> VH bind(RecyclerView.Adapter<VH> adapter, int position) {
        VH holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * Compares the drawable by the resource id Robolectric recorded when creating it, not by its
     * pixels.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void scheduleRowsShowTheirStateAndOnlyFutureBellsAndTheOnAirRowAnswerTaps() {
        // Four rows in time order: row 1 has ended, row 2 is on air, and rows 3 and 4 are still to
        // come.
        ArrayList<ResultScheduleDate.ScheduleObject> rows = new Gson().fromJson("[" + row(1, -120, -60) + "," + row(2, -60, 30)
                + "," + row(3, 30, 90) + "," + row(4, 90, 150) + "]", new TypeToken<ArrayList<ResultScheduleDate.ScheduleObject>>() { }.getType());
        // A reminder with id 3 marks row 3 as already having its bell on.
        ReminderEntry reminder = new ReminderEntry();
        reminder.setId(3);
        ArrayList<ReminderEntry> reminders = new ArrayList<>(List.of(reminder));
        List<String> calls = new ArrayList<>();
        ScheduleAdapter adapter = new ScheduleAdapter(context, rows, reminders, new ScheduleAdapter.ScheduleItemListener() {
            @Override
            public void onScheduleClick(ResultScheduleDate.ScheduleObject o) {
                calls.add("click " + o.getId());
            }

            @Override
            public void onNotificationToggle(ResultScheduleDate.ScheduleObject o, boolean add) {
                calls.add((add ? "add " : "remove ") + o.getId());
            }

            @Override
            public void onCurrentProgramClick() {
                calls.add("live");
            }
        });

        // Expected icons: the ended row has a grey bell faded to half alpha, the on-air row has
        // the live icon, row 3 has the active bell because of its reminder, and row 4 has a plain
        // grey bell.
        int[] icons = {R.mipmap.icn_notice_gray, R.mipmap.btn_live, R.mipmap.icn_notice_active, R.mipmap.icn_notice_gray};
        float[] alphas = {0.5f, 1f, 1f, 1f};
        for (int i = 0; i < 4; i++) {
            ScheduleAdapter.ScheduleViewHolder h = bind(adapter, i);
            assertEquals("row " + i, icons[i], icon(h.notificationIcon));
            assertEquals("row " + i, alphas[i], h.notificationIcon.getAlpha(), 0);
            assertEquals("P" + (i + 1), h.titleText.getText().toString());
            // Each row gets a bell tap and then a row tap. The expected calls show that the bells
            // of the ended and on-air rows fire nothing, that only the on-air row answers a row
            // tap, and that onScheduleClick is never reached.
            h.notificationIcon.performClick();
            h.itemView.performClick();
        }
        assertEquals(List.of("live", "remove 3", "add 4"), calls);
    }

    @Test
    public void theDateStripShowsTodayPlusMinusThreeAndReportsTheDayTapped() {
        List<Calendar> picked = new ArrayList<>();
        // The listener appends every Calendar the adapter reports, so picked.get(0) is the tapped
        // day and picked.get(1) is the day after the reset.
        CalendarDateAdapter adapter = new CalendarDateAdapter(context, picked::add);
        assertEquals(7, adapter.getItemCount());
        // Position 0 is three days before today, and the loop moves one day per position, so
        // position 3 is today.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -3);
        for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_YEAR, 1)) {
            CalendarDateAdapter.DateViewHolder h = bind(adapter, i);
            assertEquals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), h.dayNumber.getText().toString());
            // Only today's cell starts selected, shown with white text; every other day uses
            // 0xFF404040.
            assertEquals(i == 3 ? 0xFFFFFFFF : 0xFF404040, h.dayNumber.getCurrentTextColor());
        }

        // Position 5 is today plus 2. Only day-of-year is compared, so the year is not checked.
        bind(adapter, 5).itemView.performClick();
        assertEquals(5, adapter.getSelectedPosition());
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DAY_OF_YEAR, 2);
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), picked.get(0).get(Calendar.DAY_OF_YEAR));

        // Resetting moves the selection back to position 3 and also reports today to the listener.
        adapter.resetSelection();
        assertEquals(3, adapter.getSelectedPosition());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), picked.get(1).get(Calendar.DAY_OF_YEAR));
    }

    @Test
    public void aNextProgrammeShowsItsTitleAndStartAndATapSendsItsEpisodeId() {
        ArrayList<ResultNextLive.NextLiveObject> items = new Gson().fromJson(
                "[{\"episode_id\":2080001,\"program_title\":\"Morning News\",\"start_time\":\"2026-12-13T05:00:00.000Z\"}]",
                new TypeToken<ArrayList<ResultNextLive.NextLiveObject>>() { }.getType());
        List<Integer> clicked = new ArrayList<>();
        // The item's episode_id, not its position, is what the tap hands to onItemClick.
        NextLiveAdapter.NextLiveViewHolder h = bind(new NextLiveAdapter(context, items, false, new ItemActionListener() {
            @Override
            public void onItemClick(int id) {
                clicked.add(id);
            }
        }), 0);
        assertEquals("Morning News", h.title.getText().toString());
        // The start time is shown exactly as received, with no date formatting.
        assertEquals("2026-12-13T05:00:00.000Z", h.date.getText().toString());
        h.itemView.performClick();
        assertEquals(List.of(2080001), clicked);
    }
}
