/*
 * Shows a system notification for each incoming push message and tells the running app through a
 * local broadcast. onCreate must run first, because onMessageReceived uses the broadcast manager
 * it stores. The message's data map supplies the title and text, and tapping the notification
 * opens the sign-in screen in a fresh task.
 */
package com.lanrerex.diamond.tree.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanrerex.diamond.tree.android.activity.SignInActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private LocalBroadcastManager localBroadcastManager;

    @Override
    public void onCreate() {
        // Cached once per service instance; onMessageReceived relies on it being non-null.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent intent = new Intent(this, SignInActivity.class);
        // CLEAR_TASK together with NEW_TASK discards any existing task, so the tap always starts
        // from the sign-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // Only the data payload is read, so a missing "title" or "contents" key gives a null title
        // or text.
        String title = remoteMessage.getData().get("title");
        String contents = remoteMessage.getData().get("contents");
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "channelId")
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(title)
                .setContentText(contents)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O onward. Creating a channel that already
        // exists is harmless, so this runs on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channelId", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(channel);
        }

        // Every message uses notification id 0, so a new message replaces the previous one rather
        // than adding another.
        notificationManager.notify(0, notificationBuilder.build());
        // Sent after the notification is posted; any receiver registered for this action in the
        // app can react.
        localBroadcastManager.sendBroadcast(new Intent("OfferwallCallback"));
    }

    @Override
    public void onNewToken(String token) {
    }
}
