/*
 * Turns incoming Firebase data messages into system notifications, and handles only those whose
 * type is chat_message. onMessageReceived picks one of two near-identical builders by API level:
 * from Android 8.0 a notification channel is created and set on the notification, and below that
 * no channel is used. Both read the payload map for the text and titles, and both build a tap
 * action that opens HomeScreen with companyKey, memberId, standard, division and companyId copied
 * from the payload. A random number from 0 to 99 serves as both the pending intent request code
 * and the notification id.
 */
package com.quavetec;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // NotificationChannel exists only from API 26, so older devices must go through the
        // builder that never touches it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showMessageNotificationForOreoAndHigh(remoteMessage);
        } else {
            showMessageNotificationForGeneralDevice(remoteMessage);
        }
    }

    void showMessageNotificationForOreoAndHigh(RemoteMessage remoteMessage) {
        String notificationChannelID = "my_channel_01";
        int contentIntentRequestCode = 0;
        // A missing "type" key gives null, which String.valueOf turns into "null", so such a
        // message matches no case and is ignored.
        switch (String.valueOf(remoteMessage.getData().get("type"))){
            case "chat_message":
                // nextInt(100) gives 0 to 99. Two messages that draw the same number, say 42,
                // share a notification id, so the second replaces the first, and
                // FLAG_UPDATE_CURRENT rewrites the extras of the shared pending intent.
                contentIntentRequestCode=new Random().nextInt(100);
                NotificationChannel androidChannel = new NotificationChannel(notificationChannelID,
                        "Notification", NotificationManager.IMPORTANCE_HIGH);
                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // HomeScreen receives the session values as string extras taken straight from the
                // payload, null where a key is absent.
                Intent intent = new Intent(getApplicationContext(), HomeScreen.class);
                intent.putExtra("companyKey", remoteMessage.getData().get("companyKey"));
                intent.putExtra("memberId", remoteMessage.getData().get("memberId"));
                intent.putExtra("standard", remoteMessage.getData().get("standard"));
                intent.putExtra("division", remoteMessage.getData().get("division"));
                intent.putExtra("companyId", remoteMessage.getData().get("companyId"));
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),contentIntentRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification.Builder notificationBuilder = new Notification.Builder(MyFirebaseMessagingService.this);
                // The pattern matches a literal backslash followed by n in the payload text and
                // swaps it for <br>, so Html.fromHtml shows a line break; for example Hi\nBye
                // becomes two lines. The expanded title joins messagetype and memberName, so
                // Notice and Student give Notice For Student.
                notificationBuilder
                        .setStyle(new Notification.BigTextStyle(notificationBuilder)
                                .bigText(Html.fromHtml(remoteMessage.getData().get("message").replaceAll("\\\\n","<br>")))
                                .setBigContentTitle(remoteMessage.getData().get("messagetype").concat(" For ").concat(remoteMessage.getData().get("memberName")))
                                .setSummaryText("Click to view message"))
                        .setContentTitle(remoteMessage.getData().get("messagetype"))
                        .setContentText(Html.fromHtml(remoteMessage.getData().get("message").replaceAll("\\\\n","<br>"))).setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setSound(sound)
                        .setChannelId(notificationChannelID)
                        .setSmallIcon(R.mipmap.ic_launcher);
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // The channel is created before notify because on API 26 and above a notification
                // whose channel does not exist is not shown; creating an existing channel again
                // leaves its importance unchanged.
                if (manager != null) {
                    manager.createNotificationChannel(androidChannel);
                    manager.notify(contentIntentRequestCode, notificationBuilder.build());
                }
                break;
        }

    }

    /**
     * Uses the same payload handling and id choice as the builder above, but without any channel,
     * for devices below API 26.
     */
    void showMessageNotificationForGeneralDevice(RemoteMessage remoteMessage) {
        int contentIntentRequestCode = 0;
        switch (String.valueOf(remoteMessage.getData().get("type"))){
            case "chat_message":
                contentIntentRequestCode=new Random().nextInt(100);
                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Intent intent = new Intent(getApplicationContext(), HomeScreen.class);
                intent.putExtra("companyKey", remoteMessage.getData().get("companyKey"));
                intent.putExtra("memberId", remoteMessage.getData().get("memberId"));
                intent.putExtra("standard", remoteMessage.getData().get("standard"));
                intent.putExtra("division", remoteMessage.getData().get("division"));
                intent.putExtra("companyId", remoteMessage.getData().get("companyId"));
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),contentIntentRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification.Builder notificationBuilder = new Notification.Builder(MyFirebaseMessagingService.this);
                notificationBuilder
                        .setStyle(new Notification.BigTextStyle(notificationBuilder)
                                .bigText(Html.fromHtml(remoteMessage.getData().get("message").replaceAll("\\\\n","<br>")))
                                .setBigContentTitle(remoteMessage.getData().get("messagetype").concat(" For ").concat(remoteMessage.getData().get("memberName")))
                                .setSummaryText("Click to view message"))
                        .setContentTitle(remoteMessage.getData().get("messagetype"))
                        .setContentText(Html.fromHtml(remoteMessage.getData().get("message").replaceAll("\\\\n","<br>"))).setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setSound(sound)
                        .setSmallIcon(R.mipmap.ic_launcher);
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.notify(contentIntentRequestCode, notificationBuilder.build());
                }
                break;
        }

    }

}
