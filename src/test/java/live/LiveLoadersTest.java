package live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import app.live2.ScheduleLoader;
import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.Live.ResultGetLive;
import th.or.torlanor.thaipbsnews.Model.Live.ResultNextLive;
import th.or.torlanor.thaipbsnews.Model.Live.ResultRelateLive;
import th.or.torlanor.thaipbsnews.Model.Live.ResultScheduleDate;

@RunWith(RobolectricTestRunner.class)
public class LiveLoadersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AtomicReference<ResultGetLive.Result> live = new AtomicReference<>();
    private final AtomicReference<ArrayList<ResultNextLive.NextLiveObject>> next = new AtomicReference<>();
    private final AtomicReference<ArrayList<ResultRelateLive.RelateLiveObject>> related = new AtomicReference<>();
    private final LiveApiLoader loader = new LiveApiLoader(context, new LiveView() {
        @Override
        public void showRelateLive(ArrayList<ResultRelateLive.RelateLiveObject> list) {
            related.set(list);
        }

        @Override
        public void showLive(ResultGetLive.Result result) {
            live.set(result);
        }

        @Override
        public void showNextLive(ArrayList<ResultNextLive.NextLiveObject> list) {
            next.set(list);
        }
    });

    @Before
    public void backend() {
        Backend.start();
    }

    private ArrayList<ResultScheduleDate.ScheduleObject> schedule(String date) {
        AtomicReference<ArrayList<ResultScheduleDate.ScheduleObject>> rows = new AtomicReference<>();
        AtomicReference<Boolean> answered = new AtomicReference<>();
        new ScheduleLoader(context, list -> {
            rows.set(list);
            answered.set(true);
        }).loadSchedule(date);
        Wait.until(() -> answered.get() != null);
        return rows.get();
    }

    @Test
    public void theLiveProgrammeIsTheScheduleRowOnAirAndItsStreamsAreOnTheBackend() {
        ResultScheduleDate.ScheduleObject onAir = null;
        for (ResultScheduleDate.ScheduleObject row : schedule(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
            if (row.getActive_state() == 1) onAir = row;
        }
        loader.loadLive();
        Wait.until(() -> live.get() != null);
        AtomicReference<ResultGetLive.Result> fullScreen = new AtomicReference<>();
        new LiveProgramPresenter(context, fullScreen::set).loadProgram();
        Wait.until(() -> fullScreen.get() != null);

        for (ResultGetLive.Result r : new ResultGetLive.Result[]{live.get(), fullScreen.get()}) {
            if (onAir == null) {
                assertNull(r.getLive());
                assertTrue(r.getTitle_en().startsWith("Off air"));
            } else {
                assertEquals(onAir.getId(), r.getLive().getId());
                assertEquals(onAir.getProgram_title(), r.getLive().getProgram_title());
            }
            assertEquals("http://127.0.0.1:18080/live/stream/en/auto", r.getStream().getEn().getUrls().getAuto());
            assertEquals("http://127.0.0.1:18080/live/stream/th/port/480p.m3u8", r.getStream().getTh().getUrlPorts().getItem2());
        }
    }

    @Test
    public void nextProgrammesStartAfterNowInOrderAndRelatedOnesAreNewestFirst() {
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new Date());
        loader.loadNextLive();
        loader.loadRelateLive();
        Wait.until(() -> next.get() != null && related.get() != null);

        assertEquals(5, next.get().size());
        String last = now;
        for (ResultNextLive.NextLiveObject o : next.get()) {
            assertTrue(o.getStart_time().compareTo(last) > 0);
            last = o.getStart_time();
        }
        for (int i = 1; i < related.get().size(); i++) {
            assertTrue(related.get().get(i - 1).getFirst_aired_at().compareTo(related.get().get(i).getFirst_aired_at()) > 0);
        }
    }

    @Test
    public void aDaysScheduleHoldsThatDaysProgrammesAndABadDateGivesNull() {
        ArrayList<ResultScheduleDate.ScheduleObject> rows = schedule("2024-03-05");
        assertEquals(14, rows.size());
        HashSet<Long> ids = new HashSet<>();
        for (ResultScheduleDate.ScheduleObject row : rows) {
            assertTrue(row.getStart_time().startsWith("2024-03-05T"));
            assertEquals(0, row.getActive_state());
            ids.add(row.getId());
        }
        assertEquals(14, ids.size());

        assertNull(schedule("05/03/2024"));
    }
}
