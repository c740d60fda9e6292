/*
 * Receives Firebase Cloud Messaging pushes, shows them as notifications that open SplashScreen,
 * and reports refreshed tokens to the server for logged-in users. onMessageReceived enqueues a
 * WorkManager job when the message carries data, then always tries to build a notification from
 * the notification part and the JSON in the "data" entry. onNewToken sends the token through
 * Retrofit. The token is stored under "firebasetoken" only after the server confirms it.
 */
package th.or.torlanor.thaipbsnews.FirebaseCloudMessaging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import app.api.RetrofitClient;

import util.Prefs;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.FirebaseCloudMessaging.NotificationData;
import th.or.torlanor.thaipbsnews.Model.FirebaseCloudMessaging.ResultNotificationToken;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.SplashScreen;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Enqueues a one-time MyWorker job; the future returned by getResult is not waited on.
     */
    private void scheduleWorker() {
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(MyWorker.class).build();
        WorkManager.getInstance(MyFirebaseMessagingService.this).enqueue(workRequest).getResult();
    }

    /**
     * Any exception here is swallowed, so a message with no notification part or no parsable
     * "data" entry shows nothing. For example, with no "data" key Gson returns null and getId then
     * throws.
     */
    private void showNotification(RemoteMessage.Notification title, Map<String, String> data) {

        try {
            Gson gson = new Gson();
            NotificationData notificationData = gson.fromJson(data.get("data"), NotificationData.class);
            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icn_10_tpbs_company_news);

            Intent intent = new Intent(this, SplashScreen.class);
            // The clear-task flags restart the app from SplashScreen in a fresh task instead of
            // resuming an existing stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The payload id serves as both the PendingIntent request code and the notification
            // id, so a push with the same id replaces the earlier notification and, through
            // FLAG_UPDATE_CURRENT, its extras.
            int notificationID = notificationData.getId();
            intent.putExtra("type", notificationData.getType());
            // SplashScreen receives the "type" and the payload re-serialised as JSON under
            // "dataNotification".
            intent.putExtra("dataNotification", gson.toJson(notificationData));
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntent(intent);
            int flag = 0;
            // From Android 12 (API 31) a PendingIntent must declare mutability, so that branch
            // adds FLAG_IMMUTABLE; the two branches are otherwise identical.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                flag = PendingIntent.FLAG_UPDATE_CURRENT;

                PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationID, flag);
                // The "TPBS" channel id must match the channel created below for the notification
                // to show on Android 8 and above.
                NotificationCompat.Builder pbsNotification = new NotificationCompat.Builder(this, "TPBS")
                        .setContentTitle(title.getTitle()).setContentText(title.getBody()).setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent).setTicker(title.getTitle())
                        .setLargeIcon(largeIcon).setColor(Color.RED)
                        .setLights(Color.RED, 1000, 300).setPriority(Notification.PRIORITY_MAX)
                        .addExtras(intent.getExtras()).setSmallIcon(R.mipmap.icn_10_tpbs_company_news);

                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Notification channels exist only from API 26, so older devices skip channel
                // setup.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;

                    // Recreating an existing channel leaves its settings unchanged.
                    NotificationChannel mChannel = new NotificationChannel("TPBS", getString(R.string.thai_pbs), importance);
                    mChannel.setShowBadge(true);

                    mChannel.canShowBadge();
                    mChannel.enableLights(true);
                    mChannel.setLightColor(Color.RED);

                    mChannel.enableVibration(true);
                    // The pattern alternates off and on durations in milliseconds, starting with a
                    // 100 ms delay.
                    mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
                    manager.createNotificationChannel(mChannel);
                }
                manager.notify(notificationID, pbsNotification.build());
            } else {
                flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationID, flag);
                NotificationCompat.Builder pbsNotification = new NotificationCompat.Builder(this, "TPBS")
                        .setContentTitle(title.getTitle()).setContentText(title.getBody()).setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent).setTicker(title.getTitle())
                        .setLargeIcon(largeIcon).setColor(Color.RED)
                        .setLights(Color.RED, 1000, 300).setPriority(Notification.PRIORITY_MAX)
                        .addExtras(intent.getExtras()).setSmallIcon(R.mipmap.icn_10_tpbs_company_news);

                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;

                    NotificationChannel mChannel = new NotificationChannel("TPBS", getString(R.string.thai_pbs), importance);
                    mChannel.setShowBadge(true);

                    mChannel.canShowBadge();
                    mChannel.enableLights(true);
                    mChannel.setLightColor(Color.RED);

                    mChannel.enableVibration(true);
                    mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
                    manager.createNotificationChannel(mChannel);
                }
                manager.notify(notificationID, pbsNotification.build());
            }


        } catch (Exception e) {

        }//ไม่มีข้อมูล data มาด้วย
    }


    /**
     * Sends the token only when a non-empty "username" is stored, so tokens refreshed before login
     * are never sent or saved here.
     */
    public void sendTokenToServer(String refreshedToken) {
        if(Prefs.getString(getBaseContext(),"username").length() > 0) {

            //username not null or empty = user already login.
            RetrofitService retrofit = RetrofitClient.getClient(getBaseContext()).create(RetrofitService.class);
            retrofit.callNotificationToken(refreshedToken, Prefs.getString(getBaseContext(), "username"), "android").enqueue(new Callback<ResultNotificationToken>() {
                @Override
                public void onFailure(Call<ResultNotificationToken> call, Throwable t) {

                }

                @Override
                public void onResponse(Call<ResultNotificationToken> call, Response<ResultNotificationToken> response) {


                    // server return success then store to sharedpreferance
                    if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200") && response.body().getBody().getResult().isSuccess()) {
                        Prefs.putString(getBaseContext(), "firebasetoken", refreshedToken);
                    }

                }
            });
        }
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // An empty data map skips the worker, and showNotification then finds no "data" entry and
        // shows nothing.
        if (!remoteMessage.getData().isEmpty()) {
            //have data message - quick checking data
            scheduleWorker();
        }

        showNotification(remoteMessage.getNotification(), remoteMessage.getData());
    }

    /**
     * Called with each new registration token; it is forwarded straight to the server.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        sendTokenToServer(token);

    }
}
