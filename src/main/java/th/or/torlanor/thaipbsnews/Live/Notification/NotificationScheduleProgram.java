/*
 * Broadcast receiver for programme reminders: an alarm delivers a title, a time text and an id,
 * and the receiver posts a notification with them. After posting, it marks that reminder shown in
 * the reminder store, deletes expired entries, loads the pending ones and arms a new alarm for the
 * first entry returned. Each reminder's broadcast therefore schedules the next. Intents without a
 * non-empty title and time do nothing.
 */
package th.or.torlanor.thaipbsnews.Live.Notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Calendar;

import app.reminder.storage.ReminderStore;

import app.reminder.model.ReminderEntry;

import th.or.torlanor.thaipbsnews.R;

public class NotificationScheduleProgram extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String title = intent.getStringExtra("title");

        String time = intent.getStringExtra("time");

        // Screen on and off broadcasts reaching this receiver carry no title or time, so they stop
        // at this check and post nothing.
        if (time != null && title != null && time.length() > 0 && title.length() > 0) {

            // A missing id falls back to 1. The id, narrowed to int, is also the notification id,
            // so a notification for the same id replaces the earlier one.
            long id = intent.getLongExtra("id", 1);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "Schedule")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(title)
                    .setContentText(time)
                    .setColor(Color.parseColor("#FFE95905"))
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                    .setLights(Color.RED, 1000, 300)
                    .setAutoCancel(true)
                    .setExtras(intent.getExtras());

            NotificationManager mNotificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android O the channel's light and vibration settings apply instead of the
            // builder's. Creating a channel that already exists does not reset it, so the settings
            // from the first creation stay in force.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel("Schedule", "Schedule", importance);
                notificationChannel.setDescription("Schedule");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.parseColor("#FF095551"));
                notificationChannel.enableVibration(true);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }

            mNotificationManager.notify((int) id, mBuilder.build());
            context.getApplicationContext().registerReceiver(this, new IntentFilter(Intent.ACTION_SCREEN_OFF));
            context.getApplicationContext().registerReceiver(this, new IntentFilter(Intent.ACTION_SCREEN_ON));
            // Schedule the next pending program one minute before it starts.
            ReminderStore.getInstance().markShown(context, id, new ReminderStore.DoneCallback() {
                @Override
                public void onDone() {
                    ReminderStore.getInstance().deleteExpired(context, new ReminderStore.DoneCallback() {
                        @Override
                        public void onDone() {
                            ReminderStore.getInstance().loadPending(context, new ReminderStore.ResultCallback() {
                                @Override
                                public void onResult(ArrayList<ReminderEntry> results) {
                                    if (results.size() > 0) {
                                        Intent intent = new Intent(context, NotificationScheduleProgram.class);
                                        intent.putExtra("title", results.get(0).getTitle());
                                        // Hours and minutes come from the entry's Date in the
                                        // device time zone and fill the format_time string that
                                        // becomes the notification text.
                                        intent.putExtra("time", String.format(context.getString(R.string.format_time), results.get(0).getDate().getHours(), results.get(0).getDate().getMinutes()));
                                        intent.putExtra("id", results.get(0).getId());
                                        // Request code 300 with the same component is reused for
                                        // every reminder, so each new alarm replaces the previous
                                        // pending one instead of stacking; FLAG_UPDATE_CURRENT
                                        // gives it this reminder's extras, not the last one's.
                                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 300, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTimeInMillis(results.get(0).getDate().getTime());
                                        // The alarm is moved one minute earlier with seconds set
                                        // to zero: a programme at 20:00:30 gives 19:59:00.
                                        calendar.add(Calendar.MINUTE, -1);
                                        calendar.set(Calendar.SECOND, 0);
                                        Calendar triggerTime = calendar;
                                        // If that moment has already passed, for example for a
                                        // programme starting within the minute, the alarm is set
                                        // for now instead of a past time.
                                        if (Calendar.getInstance().after(calendar)) {
                                            triggerTime = Calendar.getInstance();
                                        }
                                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                                        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime.getTimeInMillis(), pendingIntent);
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }

    }
}
