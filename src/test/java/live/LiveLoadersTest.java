/*
 * Asks ScheduleLoader for one date's schedule and checks that the callback hands back null when
 * the server refuses that date.
 */
package live;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.live2.ScheduleLoader;
import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.Live.ResultScheduleDate;

@RunWith(RobolectricTestRunner.class)
public class LiveLoadersTest {

    @Test
    public void aScheduleDateTheServerRefusesGivesNull() {
        Backend.start();
        AtomicReference<ArrayList<ResultScheduleDate.ScheduleObject>> rows = new AtomicReference<>();
        // A separate flag is needed because the expected list is null, so rows alone cannot show
        // that the callback ran.
        AtomicReference<Boolean> answered = new AtomicReference<>();
        new ScheduleLoader(RuntimeEnvironment.getApplication(), list -> {
            rows.set(list);
            answered.set(true);
        }).loadSchedule("05/03/2024");
        // Ends once the callback has run at all.
        Wait.until(() -> answered.get() != null);
        assertNull(rows.get());
    }
}
