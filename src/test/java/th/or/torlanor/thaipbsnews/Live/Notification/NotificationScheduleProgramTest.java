/*
 * Exercises the alarm receiver of the program schedule. An alarm with a title and a time posts a
 * reminder under the alarm's id. It then arms the next saved reminder with that reminder's own
 * title, id and start time, set to fire one minute before the start with the seconds dropped. An
 * alarm missing either value must post nothing, arm nothing and create no channel. Reminders are
 * saved through ReminderStore first, and Wait polls until the arming shows.
 */
package th.or.torlanor.thaipbsnews.Live.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.reminder.storage.ReminderStore;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class NotificationScheduleProgramTest {
    /**
     * Fresh for each test, since JUnit creates a new instance per test method.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Builds the intent the receiver gets from the alarm; "id" goes in as a long, which is how the
     * receiver's result is read back.
     */
    private Intent alarm(String title, String time, long id) {
        Intent intent = new Intent(context, NotificationScheduleProgram.class);
        intent.putExtra("title", title).putExtra("time", time).putExtra("id", id);
        return intent;
    }

    @Test
    public void theAlarmPostsTheReminderAndArmsTheNextOneWithItsOwnExtras() throws Exception {
        // Formats local time with a literal 'Z', the form the reminders are saved in here.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        Calendar next = Calendar.getInstance();
        next.add(Calendar.HOUR_OF_DAY, 2);
        // Seconds set to 40 so the expected trigger time also checks that seconds are dropped; a
        // start at 20:15:40 must arm at 20:14:00.
        next.set(Calendar.SECOND, 40);
        // Reminder 7 starts now and reminder 8 two hours later, so 8 is the next one after 7
        // fires.
        ReminderStore.getInstance().saveNotification(context, 7, "Evening News", iso.format(Calendar.getInstance().getTime()), true, e -> { });
        ReminderStore.getInstance().saveNotification(context, 8, "Late Film Club", iso.format(next.getTime()), true, e -> { });
        // The schedule's cancelAlarm leaves a PendingIntent of request code 300 without extras.
        PendingIntent.getBroadcast(context, 300, new Intent(context, NotificationScheduleProgram.class), PendingIntent.FLAG_IMMUTABLE);

        new NotificationScheduleProgram().onReceive(context, alarm("Evening News", "18:00", 7));

        Notification posted = shadowOf(notifications).getNotification(7);
        assertEquals("Evening News", shadowOf(posted).getContentTitle());
        assertEquals("18:00", shadowOf(posted).getContentText());
        Wait.until(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm armed = alarms.peekNextScheduledAlarm();
        Intent fires = shadowOf(armed.operation).getSavedIntent();
        // The next alarm reuses request code 300 but must carry its own extras.
        assertEquals(300, shadowOf(armed.operation).getRequestCode());
        assertEquals("Late Film Club", fires.getStringExtra("title"));
        assertEquals(8, fires.getLongExtra("id", 0));
        // "time" is the next reminder's start as HH:mm, for example "20:15".
        assertEquals(String.format("%02d:%02d", next.get(Calendar.HOUR_OF_DAY), next.get(Calendar.MINUTE)), fires.getStringExtra("time"));
        next.add(Calendar.MINUTE, -1);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // The armed time is cut to whole seconds before comparing, so leftover milliseconds don't
        // matter.
        assertEquals(next.getTimeInMillis(), armed.triggerAtTime / 1000 * 1000);
    }

    @Test
    public void anAlarmWithoutTitleOrTimeShowsNothingAndArmsNothing() {
        // One alarm lacks the title (null), the other has an empty time; both count as missing.
        new NotificationScheduleProgram().onReceive(context, alarm(null, "18:00", 7));
        new NotificationScheduleProgram().onReceive(context, alarm("Evening News", "", 7));
        assertEquals(0, shadowOf(notifications).size());
        assertNull(alarms.peekNextScheduledAlarm());
        // Not even a channel may be created when nothing is posted.
        assertTrue(shadowOf(notifications).getNotificationChannels().isEmpty());
    }
}
