/*
 * Tests for the ReminderStore singleton. saveNotification adds or removes a reminder and calls
 * back before it returns. loadUpcoming gives future reminders in start order. loadPending leaves
 * out those marked shown by markShown. The ids helper waits for an asynchronous load and reduces
 * the entries to their ids.
 */
package app.reminder.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.reminder.model.ReminderEntry;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class ReminderStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ReminderStore store = ReminderStore.getInstance();

    /** A start time as the schedule sends it, minutes from now. */
    static String inMinutes(int minutes) {
        // Minutes become milliseconds as a long, so large offsets cannot overflow int. For
        // example, 120 gives 7,200,000 ms.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new Date(System.currentTimeMillis() + minutes * 60_000L));
    }

    private List<Long> ids(boolean pendingOnly) {
        AtomicReference<ArrayList<ReminderEntry>> result = new AtomicReference<>();
        if (pendingOnly) store.loadPending(context, result::set);
        else store.loadUpcoming(context, result::set);
        Wait.until(() -> result.get() != null);
        List<Long> ids = new ArrayList<>();
        for (ReminderEntry e : result.get()) ids.add(e.getId());
        return ids;
    }

    /**
     * The callback must run before saveNotification returns, with null entries; otherwise the
     * final assertion fails.
     */
    private void save(long id, String time, boolean add) {
        AtomicBoolean called = new AtomicBoolean();
        store.saveNotification(context, id, "Programme " + id, time, add, entries -> {
            assertNull(entries);
            called.set(true);
        });
        assertEquals(true, called.get());
    }

    @Test
    public void upcomingAreTheFutureRemindersByStartAndThePastOnesAreDropped() {
        save(2, inMinutes(120), true);
        save(1, inMinutes(30), true);
        save(3, inMinutes(-5), true);
        // An unparsable start time is stored but never listed, like the past one.
        save(4, "not a time", true);
        // The order is by start time: 1 at 30 minutes comes before 2 at 120.
        assertEquals(List.of(1L, 2L), ids(false));

        // The bell on a row that has a reminder removes it.
        save(2, null, false);
        assertEquals(List.of(1L), ids(false));
    }

    @Test
    public void aShownReminderIsNoLongerPendingButStillUpcoming() {
        save(1, inMinutes(30), true);
        save(2, inMinutes(60), true);
        AtomicBoolean done = new AtomicBoolean();
        store.markShown(context, 1, () -> done.set(true));
        Wait.until(done::get);

        // After markShown, reminder 1 is no longer pending but still appears among the upcoming
        // ones.
        assertEquals(List.of(2L), ids(true));
        assertEquals(List.of(1L, 2L), ids(false));
    }
}
