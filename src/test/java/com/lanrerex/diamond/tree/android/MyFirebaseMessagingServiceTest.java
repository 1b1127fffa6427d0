/*
 * Checks under Robolectric that one push message makes MyFirebaseMessagingService do two things:
 * post a notification and send a local broadcast. A receiver for the "OfferwallCallback" action is
 * registered first. Then onMessageReceived is called with a data-only RemoteMessage that carries
 * "title" and "contents". Finally the notification is read back from the shadow
 * NotificationManager.
 */
package com.lanrerex.diamond.tree.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.lanrerex.diamond.tree.android.activity.SignInActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyFirebaseMessagingServiceTest extends AppTestBase {

    @Test
    public void pushShowsANotificationOpeningTheAppAndTellsTheOfferwalls() {
        List<String> broadcasts = new ArrayList<>();
        // The receiver has to be registered before the message is handled. If it were registered
        // later, the broadcast would be missed and the final await would time out.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("OfferwallCallback"));

        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(Map.of("title", "Points arrived", "contents", "You got 30 points")));

        // Notification id 0 is read, so the service must post under that id. Its title and text
        // must come from the "title" and "contents" data keys.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Points arrived", shadowOf(notification).getContentTitle().toString());
        assertEquals("You got 30 points", shadowOf(notification).getContentText().toString());
        assertEquals(SignInActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Delivery can be asynchronous, so this polls until exactly one action has arrived. A
        // duplicate broadcast would also fail the list equality.
        await(() -> broadcasts.equals(List.of("OfferwallCallback")));
    }
}
