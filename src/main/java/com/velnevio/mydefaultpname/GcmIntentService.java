/*
 * Turns incoming push messages that carry a data payload into system notifications. Tapping a
 * notification opens ContainerLoadActivity. A message with an empty data map produces no
 * notification at all.
 */
package com.velnevio.mydefaultpname;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.velnevio.iiseannual.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class GcmIntentService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map data = remoteMessage.getData();
        if (data.size() > 0) {
            // The payload's title is shown as the content text and its message as the subtext. The
            // app's short name is used as the notification title.
            String title = (String)data.get("title");
            String message = (String)data.get("message");
            Context context = getApplicationContext();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent notificationIntent = new Intent(context, ContainerLoadActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The request code 0 and FLAG_UPDATE_CURRENT make every notification share one pending
            // intent, which is updated each time and not duplicated.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification.Builder notification = new Notification.Builder(context)
                    .setContentTitle(context.getString(R.string.app_name_short))
                    .setContentText(title)
                    .setContentIntent(pIntent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setSubText(message)
                    .setOnlyAlertOnce(true);
            notification.setSmallIcon(R.drawable.ic_notification);
            // From API 26 on, a notification needs a channel. "default" is the channel created in
            // EventScribeApplication.onCreate.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                notification.setChannelId("default");
            }
            // The random ID falls between 0 and 4999, so notifications usually stack separately.
            // If two IDs happen to match, the newer notification replaces the older one.
            manager.notify(new Random().nextInt(5000), notification.build());
        }
    }
}
