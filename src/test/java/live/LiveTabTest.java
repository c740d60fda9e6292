/*
 * Drives the live tab of MainActivity under Robolectric and checks each screen against the JSON
 * data files the backend serves. The expected values come from those files through data, slots,
 * state and onAir, not from fixed strings. Before each test the default time zone is shifted so
 * the local clock reads a chosen time, and the OkHttp logger gets a handler whose GET lines sent
 * counts; stop undoes both. openSchedule reads the main field that openLiveTab sets, so it must
 * come after it. Loads finish asynchronously, so every check on loaded data waits through
 * Wait.until.
 */
package live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import app.reminder.model.ReminderEntry;
import app.reminder.storage.ReminderStore;
import programs.Ui;
import testing.Host;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Live.FullLiveVideo.FullLiveActivity;
import th.or.torlanor.thaipbsnews.MainActivity;
import th.or.torlanor.thaipbsnews.Model.Live.ResultGetLive;
import th.or.torlanor.thaipbsnews.Programs.Content.ContentProgramVideoActivity;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.CustomView.Video.CustomLiveVideoView;

/**
 * The live tab as MainActivity opens it: the live page, full screen, the schedule and its
 * reminders, against the stub backend, whose channel follows the local clock (live.json). Each test
 * sets the local time of day by the default time zone (the app and the backend both read it), so
 * it runs the same at any hour.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {
    /**
     * Appended from the logging thread and read by sent on the test thread, hence the synchronized
     * list. JUnit builds a new instance for each test method, so each test starts with an empty
     * list.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The requests the app sends, as OkHttp's logging interceptor reports them. */
    private final Handler http = new Handler() {
        @Override
        public void publish(LogRecord r) {
            // Keeps only request lines, so responses and headers logged by the same interceptor
            // are not counted.
            if (r.getMessage().startsWith("--> GET")) requests.add(r.getMessage());
        }

        // Nothing is buffered or held, so flush and close have no work.
        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };
    /**
     * Logger.getLogger hands back the same named logger the client logs to, so stop can detach the
     * handler from it.
     */
    private final Logger okhttp = Logger.getLogger("okhttp3.OkHttpClient");
    /**
     * Captured when the test instance is built, before listen moves the clock, so stop restores
     * the zone the run started with.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Set by openLiveTab, or directly in the lifecycle test; the view lookups in the helpers and
     * tests go through it.
     */
    private FragmentActivity main;

    @Before
    public void listen() {
        // Attached before any activity starts, so the very first get_live request is counted too.
        okhttp.addHandler(http);
        // This is the default hour for every test; a test that needs another hour calls clockAt
        // again afterwards, as the off-air test does with 02:00.
        clockAt("18:30");
    }

    @After
    public void stop() {
        // The logger is global to the JVM, so a handler left attached would keep feeding an
        // earlier test's list.
        okhttp.removeHandler(http);
        // Keeps a shifted clock from leaking into later tests that read the default zone.
        TimeZone.setDefault(zone);
    }

    /** Picks the default zone in which the local time is now about the given time of day. */
    private static void clockAt(String time) {
        // Current UTC time of day in seconds, cut to whole minutes: 10:00:45 gives 36045 / 60 * 60
        // = 36000.
        int utc = LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60 * 60;
        // The offset that moves UTC to the wanted time, folded into [-43200, 43200) seconds. For
        // 18:30 (66600) at UTC 10:00 it is floorMod(66600 - 36000 + 43200, 86400) - 43200 = 30600,
        // which is +08:30. For 02:00 at UTC 23:00 it is +03:00, and the local date moves to the
        // next day. The seconds past the minute are kept, so the result is only about the wanted
        // time.
        int offset = Math.floorMod(LocalTime.parse(time).toSecondOfDay() - utc + 43200, 86400) - 43200;
        // LocalDate.now() and LocalTime.now() in these helpers read this zone too, so the
        // expectations are worked out for the same local day as the screens.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset)));
    }

    /**
     * Counts logged GET lines whose URL contains the path; for example, sent("live/get_live")
     * counts each reload of the live programme.
     */
    private long sent(String path) {
        // Streaming over a synchronizedList needs the list's own lock held, or an append from the
        // logging thread could break the iteration.
        synchronized (requests) {
            return requests.stream().filter(m -> m.contains("/" + path)).count();
        }
    }

    /**
     * Parses one data file, relative to the directory the tests run in: data("live") reads
     * stubs/backend/data/live.json.
     */
    private static JsonObject data(String area) {
        try (FileReader in = new FileReader("stubs/backend/data/" + area + ".json")) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            // Unchecked so that the helpers calling this need not declare IOException.
            throw new UncheckedIOException(e);
        }
    }

    /** The channel's programmes of a day (those of its weekday and of every day), in order. */
    private static List<JsonObject> slots(LocalDate day) {
        List<JsonObject> slots = new ArrayList<>();
        // The file is read again on each call, so the schedule always comes from the data as it
        // stands.
        for (JsonElement e : data("live").getAsJsonArray("liveSchedule")) {
            JsonObject slot = e.getAsJsonObject();
            // A slot without "day" runs every day; otherwise the value must equal the weekday's
            // enum name, such as MONDAY. File order is kept, and the tests take it as the order of
            // the day.
            if (!slot.has("day") || slot.get("day").getAsString().equals(day.getDayOfWeek().name())) slots.add(slot);
        }
        return slots;
    }

    /** 0 ended, 1 on air, 2 to come, at local time t of the day. */
    private static int state(JsonObject slot, LocalTime t) {
        // Start is checked first, so a slot that has not begun gives 2 whatever its end. "24:00"
        // is matched as text before any parse, because LocalTime.parse rejects hour 24; such a
        // slot stays on air until midnight. A slot running 18:00 to 19:00 gives 1 at 18:30 and 0
        // at 19:00, because the end is exclusive.
        String end = slot.get("end").getAsString();
        return t.isBefore(LocalTime.parse(slot.get("start").getAsString())) ? 2 : end.equals("24:00") || t.isBefore(LocalTime.parse(end)) ? 1 : 0;
    }

    private static JsonObject onAir(LocalTime t) {
        // The first of today's slots that is on air at t, or null when none is, as at 02:00 in the
        // off-air test. The day is today in the default zone.
        for (JsonObject slot : slots(LocalDate.now())) if (state(slot, t) == 1) return slot;
        return null;
    }

    private static String text(View view, int id) {
        // Throws if the view with that id is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        // Reads only the rows laid out as children, so the result is what is on screen, not the
        // whole adapter.
        for (int i = 0; i < rows.getChildCount(); i++) titles.add(text(rows.getChildAt(i), R.id.txvTitleChart_PlayListNews));
        return titles;
    }

    private static int icon(View row) {
        // The resource id the ImageView's drawable was created from, as Robolectric records it, so
        // a row's bell can be compared with R.mipmap ids.
        return shadowOf(((ImageView) row.findViewById(R.id.imvNotification)).getDrawable()).getCreatedFromResId();
    }

    /** Starts the app's main screen and taps the live icon, as a person does. */
    private void openLiveTab() {
        Host.start();
        // setup() takes the activity through create, start and resume before the tap.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imvStreaming).performClick();
        // The title view may not exist until the live page is inflated, hence the null check;
        // non-empty text means the first answer has been shown.
        Wait.until(() -> main.findViewById(R.id.txvTitle) != null && ((TextView) main.findViewById(R.id.txvTitle)).length() > 0);
    }

    /** Taps the schedule tab, then the day of the date strip at position (3 = today). */
    private RecyclerView openSchedule(int day) {
        ((TabLayout) main.findViewById(R.id.tabLive)).getTabAt(1).select();
        RecyclerView rows = main.findViewById(R.id.recChartList);
        // The list gets its adapter once today's schedule has arrived.
        Wait.until(() -> rows.getAdapter() != null);
        // Today is loaded when the tab opens, so position 3 needs no tap; 0 is three days back and
        // 4 is tomorrow.
        if (day != 3) {
            // A new day's schedule arrives as a new adapter instance, so waiting until the adapter
            // differs shows that the chosen day's rows are in.
            RecyclerView.Adapter<?> today = rows.getAdapter();
            ((RecyclerView) main.findViewById(R.id.recDateSelect)).getChildAt(day).performClick();
            Wait.until(() -> rows.getAdapter() != today);
        }
        return rows;
    }

    @Test
    public void theLivePageShowsTheProgrammeOnAirReloadsEveryMinuteAndARelatedEpisodeOpensItsVideo() {
        openLiveTab();
        RecyclerView related = main.findViewById(R.id.recRelate);
        RecyclerView next = main.findViewById(R.id.recNextProgram);
        // The side lists may still be loading after the title appears, so the test waits for a row
        // in each.
        Wait.until(() -> related.getChildCount() > 0 && next.getChildCount() > 0);
        // With the default 18:30, this is the slot the data puts on air.
        JsonObject slot = onAir(LocalTime.now());
        assertEquals(slot.get("program_title").getAsString(), text(main.getWindow().getDecorView(), R.id.txvTitle));
        assertEquals(slot.get("episode_title").getAsString(), text(main.getWindow().getDecorView(), R.id.txvSubTitle));
        List<JsonObject> today = slots(LocalDate.now());
        // The slot after the on-air one, in today's order, is the first row of the up-next list.
        JsonObject following = today.get(today.indexOf(slot) + 1);
        assertEquals(following.get("program_title").getAsString(), text(next.getChildAt(0), R.id.txvTitleRecommend));
        // "Up next" shows its start time of day.
        assertEquals(following.get("start").getAsString(), text(next.getChildAt(0), R.id.txvDateRecommend));

        // Every 60 s while shown it asks again; the same programme brings no new next/related lists.
        long live = sent("live/get_live"), nextLists = sent("live/next_live");
        // Moves the main looper's clock on by 60 s, which runs the page's delayed reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The reload's request is logged asynchronously, hence the wait.
        Wait.until(() -> sent("live/get_live") > live);
        // The same programme is still on air, so no next_live request follows the reload.
        assertEquals(nextLists, sent("live/next_live"));

        // Related: episodes of the catalogue programme (programs.json) of the one on air.
        View first = related.getChildAt(0);
        first.performClick();
        // The related row starts its video for a result, and the intent carries the catalogue
        // item's id.
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ContentProgramVideoActivity.class.getName(), opened.getComponent().getClassName());
        JsonObject episode = null;
        // Finds the catalogue item whose id equals the intent's id extra; -1 is only the default
        // for a missing extra.
        for (JsonElement e : data("programs").getAsJsonArray("programItems")) {
            if (e.getAsJsonObject().get("id").getAsInt() == opened.getIntExtra("id", -1)) episode = e.getAsJsonObject();
        }
        assertEquals(episode.get("title").getAsString(), text(first, R.id.txvTitleVideo_PlayListVideo));
        // program_id links the related list to the on-air slot; the values are compared as JSON
        // elements.
        assertEquals(slot.get("program_id"), episode.get("program_id"));
        assertEquals(episode.get("category_id").getAsInt(), opened.getIntExtra("category_id", -1));
        assertEquals(episode.get("request_type").getAsInt(), opened.getIntExtra("request_type", -1));
    }

    @Test
    public void offAirThePageShowsTheChannelCardFullScreenStaysUpAndTheFirstProgrammeComesBackOnReload() {
        // Set before openLiveTab, so the first load already sees 02:00, when no slot is on air.
        clockAt("02:00");
        openLiveTab();
        // Off air, the title shows the channel's title_th from liveChannel.
        assertEquals(data("live").getAsJsonObject("liveChannel").get("title_th").getAsString(),
                text(main.getWindow().getDecorView(), R.id.txvTitle));
        // The close-TV image shown and llyLive hidden together mark the off-air layout.
        assertTrue(main.findViewById(R.id.imvCloseTV).isShown());
        assertFalse(main.findViewById(R.id.llyLive).isShown());

        main.findViewById(R.id.llyFullScreenGif).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // Built from the very intent the page started, so full screen gets the same extras.
        FullLiveActivity full = Robolectric.buildActivity(FullLiveActivity.class, request).setup().get();
        AtomicReference<ResultGetLive.Result> answer = new AtomicReference<>();
        // Loads the live programme into answer so that setVideoProgram can be called with the
        // off-air result on this thread.
        new LiveProgramPresenter(full, answer::set).loadProgram();
        Wait.until(() -> answer.get() != null);
        full.setVideoProgram(answer.get());
        // No player is attached when nothing is on air.
        assertNull(((PlayerView) full.findViewById(R.id.vdoContent)).getPlayer());
        full.onBackPressed();
        // Back still sets RESULT_OK for the live page.
        assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());

        // The next minute's reload sees 05:30 in the same zone.
        clockAt("05:30");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        String first = slots(LocalDate.now()).get(0).get("program_title").getAsString();
        // The page picks up the new on-air programme on its timed reload, without being opened
        // again.
        Wait.until(() -> text(main.getWindow().getDecorView(), R.id.txvTitle).equals(first));
        assertTrue(main.findViewById(R.id.llyLive).isShown());
        assertFalse(main.findViewById(R.id.imvCloseTV).isShown());
    }

    @Test
    public void fullScreenOpensByButtonOrLandscapePlaysTheStreamAndHandsItsStateBack() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Registered before openLiveTab, so the page finds an accelerometer when it starts
        // listening, with auto-rotate switched on in Settings.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        openLiveTab();

        // Turning the phone to landscape opens full screen.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{9.8f, 0, 0}).setTimestamp(1).build());
        // A reading of 9.8 m/s² along x and none along y or z means gravity lies across the
        // screen, and this tilt is what started full screen.
        assertEquals(FullLiveActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // So does its button; it plays the Thai stream of the programme on air.
        main.findViewById(R.id.llyFullScreenGif).performClick();
        // Kept both to build the activity and to hand its result back to the page later.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        FullLiveActivity full = Robolectric.buildActivity(FullLiveActivity.class, request).setup().get();
        PlayerView player = full.findViewById(R.id.vdoContent);
        // The player and its media item appear only after full screen has loaded the programme,
        // hence the wait on both.
        Wait.until(() -> player.getPlayer() != null && player.getPlayer().getCurrentMediaItem() != null);
        // Thai is the soundtrack unless picked otherwise: api_url plus
        // live/stream/th/port/480p.m3u8.
        assertEquals(full.getString(R.string.api_url) + "live/stream/th/port/480p.m3u8",
                player.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        // The stream's segments load: the player learns its tracks.
        Wait.until(() -> player.getPlayer().getCurrentTrackGroups().length > 0);

        // Its full-screen button closes it: the live page gets the stream type and plays on.
        full.findViewById(R.id.imvFullScreen).performClick();
        // Closing sets the result intent at once; the live page gets it when receiveResult
        // delivers it below.
        Intent back = shadowOf(full).getResultIntent();
        // streamtype 1 goes with the Thai stream here; the English test gets 0.
        assertEquals(1, back.getIntExtra("streamtype", -1));
        assertTrue(back.getBooleanExtra("isPlay", false));
        CustomLiveVideoView small = main.findViewById(R.id.vdoViewContent);
        // The small view stays idle while full screen plays, and starts again once the result
        // reaches main.
        assertFalse(small.isPlaying());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, back);
        assertTrue(small.isPlaying());

        // The rotate button relaunches it in landscape, answering the live page in its place.
        FullLiveActivity again = Robolectric.buildActivity(FullLiveActivity.class, request).setup().get();
        Wait.until(() -> ((PlayerView) again.findViewById(R.id.vdoContent)).getPlayer() != null);
        again.findViewById(R.id.imvRotateScreen).performClick();
        // Started without asking for a result. FLAG_ACTIVITY_FORWARD_RESULT passes the live page's
        // pending result on to the new activity while this one finishes.
        Intent rotated = shadowOf(again).getNextStartedActivity();
        assertTrue(again.isFinishing());
        assertTrue((rotated.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        FullLiveActivity landscape = Robolectric.buildActivity(FullLiveActivity.class, rotated).setup().get();
        // The relaunched screen asks for landscape itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.getRequestedOrientation());
    }

    @Test
    public void theScheduleShowsTheDayAskedAndItsOnAirRowLeadsBackToTheLivePage() {
        openLiveTab();
        // Seven dates with today at position 3: three days back, today and three days ahead.
        assertEquals(7, ((RecyclerView) main.findViewById(R.id.recDateSelect)).getAdapter().getItemCount());
        RecyclerView rows = openSchedule(3);
        LocalTime now = LocalTime.now();
        List<JsonObject> slots = slots(LocalDate.now());
        // Every slot of today is laid out as a row, so rows and slots match by index.
        assertEquals(slots.size(), rows.getChildCount());
        View onAir = null;
        for (int i = 0; i < slots.size(); i++) {
            View row = rows.getChildAt(i);
            assertEquals(slots.get(i).get("start").getAsString(), text(row, R.id.txvDateChart_PlayListNews));
            assertEquals(slots.get(i).get("program_title").getAsString(), text(row, R.id.txvTitleChart_PlayListNews));
            // Maps a row back to the same 0/1/2 as state: the live icon means on air, a faded bell
            // (alpha below 1) means ended, and anything else means to come.
            int shown = icon(row) == R.mipmap.btn_live ? 1 : row.findViewById(R.id.imvNotification).getAlpha() < 1 ? 0 : 2;
            assertEquals(state(slots.get(i), now), shown);
            // Kept for the last step of the test.
            if (shown == 1) onAir = row;
        }

        // Three days back: the header names that day, its own programmes show, and every one has ended.
        List<String> todays = titles(rows);
        openSchedule(0);
        // Position 0 is three days before today.
        LocalDate day = LocalDate.now().minusDays(3);
        List<String> titles = new ArrayList<>();
        for (JsonObject slot : slots(day)) titles.add(slot.get("program_title").getAsString());
        assertEquals(titles, titles(rows));
        // That day's own weekday slots make its list differ from today's.
        assertFalse(titles.equals(todays));
        String header = text(main.getWindow().getDecorView(), R.id.txvDate);
        // The header gives the year in the Buddhist era, 543 years ahead, so 2024 shows as 2567;
        // the day of the month leads the text and the year ends it.
        assertTrue(header, header.startsWith(day.getDayOfMonth() + " ") && header.endsWith(" " + (day.getYear() + 543)));
        // Every programme of a past day has ended, so each bell is faded to exactly 0.5 (delta 0).
        for (int i = 0; i < rows.getChildCount(); i++) assertEquals(0.5f, rows.getChildAt(i).findViewById(R.id.imvNotification).getAlpha(), 0);

        ViewPager pager = main.findViewById(R.id.pagerLive);
        // Page 1 of the pager is the schedule and page 0 is the live page.
        assertEquals(1, pager.getCurrentItem());
        onAir.performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aBellSetsAReminderWhoseOneAlarmPostsItAMinuteBeforeAndArmsTheNext() throws Exception {
        openLiveTab();
        // Position 4 is tomorrow, so every slot is still to come and its bell can be set.
        RecyclerView rows = openSchedule(4);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // Tomorrow's first two programmes, the later one first.
        for (int i : new int[]{1, 0}) {
            // Row 1 is set before row 0, so the check below shows that the alarm follows the
            // earlier programme, not the reminder set last.
            rows.getChildAt(i).findViewById(R.id.imvNotification).performClick();
            // The icon turns active once the reminder is stored.
            Wait.until(() -> icon(rows.getChildAt(i)) == R.mipmap.icn_notice_active);
        }
        List<JsonObject> slots = slots(LocalDate.now().plusDays(1));
        // Two reminders share one alarm, and it is the earlier programme's.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm's PendingIntent is created with request code 300.
        assertEquals(300, shadowOf(alarm.operation).getRequestCode());
        Intent fires = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(slots.get(0).get("program_title").getAsString(), fires.getStringExtra("title"));
        assertEquals(slots.get(0).get("start").getAsString(), fires.getStringExtra("time"));
        // One minute before tomorrow's first start, in local time: a 05:30 start gives 05:29,
        // turned into epoch ms in the default zone that clockAt set.
        LocalDateTime at = LocalDate.now().plusDays(1).atTime(LocalTime.parse(slots.get(0).get("start").getAsString())).minusMinutes(1);
        assertEquals(at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.triggerAtTime);

        // The alarm goes off: the notification shows and the next reminder is armed.
        long id = fires.getLongExtra("id", 0);
        String title = fires.getStringExtra("title"), time = fires.getStringExtra("time");
        // Sending the PendingIntent runs what the alarm would run.
        alarm.operation.send();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for both effects: a notification under the reminder's id, and a new alarm whose
        // title is the second slot's.
        Wait.until(() -> shadowOf(notifications).getNotification((int) id) != null
                && slots.get(1).get("program_title").getAsString().equals(
                shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("title")));
        Notification shown = shadowOf(notifications).getNotification((int) id);
        // The reminder's title and time become the notification's title and text.
        assertEquals(title, shadowOf(shown).getContentTitle());
        assertEquals(time, shadowOf(shown).getContentText());

        // The bell again removes the second; the first has been shown, so no alarm is left.
        rows.getChildAt(1).findViewById(R.id.imvNotification).performClick();
        // The gray bell shows that the reminder has been removed.
        Wait.until(() -> icon(rows.getChildAt(1)) == R.mipmap.icn_notice_gray);
        // The first reminder has already been shown, so removing the second leaves nothing to arm.
        assertNull(alarms.peekNextScheduledAlarm());
        AtomicReference<ArrayList<ReminderEntry>> kept = new AtomicReference<>();
        // Reads the store directly; the callback fills kept once loading ends.
        ReminderStore.getInstance().loadUpcoming(main, kept::set);
        Wait.until(() -> kept.get() != null);
        assertEquals(1, kept.get().size());
        assertEquals(id, kept.get().get(0).getId());
        // The reminder that fired is kept and marked finished.
        assertTrue(kept.get().get(0).isFinished());
    }

    @Test
    public void landscapeOnTheEnglishSoundtrackOpensFullScreenInEnglishAndHandsEnglishBack() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        openLiveTab();
        // 18:30: the evening news has an English soundtrack; the person picks it, then turns the phone.
        CustomLiveVideoView small = main.findViewById(R.id.vdoViewContent);
        // chkLang switches the small player to English before the tilt.
        small.findViewById(R.id.chkLang).performClick();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{9.8f, 0, 0}).setTimestamp(1).build());
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // streamtype 0 goes with English, where the Thai case gives 1.
        assertEquals(0, request.getIntExtra("streamtype", -1));

        // Full screen plays the English stream and, closed, hands English back to the live page.
        FullLiveActivity full = Robolectric.buildActivity(FullLiveActivity.class, request).setup().get();
        PlayerView player = full.findViewById(R.id.vdoContent);
        Wait.until(() -> player.getPlayer() != null && player.getPlayer().getCurrentMediaItem() != null);
        // English uses the en path of the same URL pattern.
        assertEquals(full.getString(R.string.api_url) + "live/stream/en/port/480p.m3u8",
                player.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        full.findViewById(R.id.imvFullScreen).performClick();
        // The English choice survives the round trip to full screen.
        assertEquals(0, shadowOf(full).getResultIntent().getIntExtra("streamtype", -1));
    }

    @Test
    public void backFromTheScheduleTheLivePagePlaysThaiAndItsResolutionsAreThai() {
        openLiveTab();
        CustomLiveVideoView small = main.findViewById(R.id.vdoViewContent);
        // The player view inside the small live view.
        PlayerView player = small.findViewById(R.id.vdoContent);
        String stream = main.getString(R.string.api_url) + "live/stream/";
        small.findViewById(R.id.chkLang).performClick();
        // Auto quality plays playlist.m3u8, and picking English moves the path to en.
        Wait.until(() -> (stream + "en/auto/playlist.m3u8").equals(
                player.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString()));

        // To the schedule and back: the page reloads the programme and plays its main (Thai) stream.
        TabLayout tabs = main.findViewById(R.id.tabLive);
        // Leaving for the schedule and coming back reloads the programme, which sets the
        // soundtrack back to Thai.
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        Wait.until(() -> (stream + "th/auto/playlist.m3u8").equals(
                player.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString()));

        // A resolution picked now is one of the Thai stream's (row 2: 240p).
        small.findViewById(R.id.txvResolution_VideoFull).performClick();
        // The resolution list opens in a dialog, the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Ui.row(dialog.findViewById(R.id.recResulution), 2).findViewById(R.id.txvResulution).performClick();
        // A picked resolution plays its own playlist under the current soundtrack, th/240p.m3u8
        // here.
        assertEquals(stream + "th/240p.m3u8", player.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void theMiniPlayersTitleAreaBringsBackTheFullPage() {
        openLiveTab();
        // The page's own root: main's container is also called llyContent.
        View page = (View) main.findViewById(R.id.scrollLiveList).getParent();
        // Collapsing shows the mini player.
        page.findViewById(R.id.imvCollapsing).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.llySmallContent).getVisibility());
        // Tapping the mini player's title area expands the page again.
        page.findViewById(R.id.viewExpandVideo).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.llySmallContent).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.llyContent).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.imvCollapsing).getVisibility());
    }

    @Test
    public void leavingTheAppWhileTheLivePlaysAndComingBackPlaysItAgain() {
        Host.start();
        // The controller is kept so the test can drive pause, stop, restart, start and resume
        // itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.imvStreaming).performClick();
        Wait.until(() -> main.findViewById(R.id.txvTitle) != null && ((TextView) main.findViewById(R.id.txvTitle)).length() > 0);
        CustomLiveVideoView video = main.findViewById(R.id.vdoViewContent);
        assertTrue(video.isPlaying());
        // Going to the background stops playback.
        controller.pause().stop();
        assertFalse(video.isPlaying());
        // Coming back plays again without a tap.
        controller.restart().start().resume();
        assertTrue(video.isPlaying());
    }
}
