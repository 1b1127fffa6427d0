// Stand-in for Firebase Cloud Messaging's service (not served here): nothing pushes messages; a run
// hands one over by calling onMessageReceived(new RemoteMessage(data)) on the created service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
