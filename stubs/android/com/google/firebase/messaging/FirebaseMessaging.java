// Stand-in for Firebase Cloud Messaging (not served here): the token is random, made once per install
// and kept in the SharedPreferences file "firebase_messaging" (key "token"); subscribed topics are
// kept there too (string set "topics").
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.SharedPreferences;
import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {}

    public static FirebaseMessaging getInstance() { return INSTANCE; }

    private static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences("firebase_messaging", 0);
    }

    public synchronized Task<String> getToken() {
        SharedPreferences p = prefs();
        String token = p.getString("token", null);
        if (token == null) {
            byte[] b = new byte[32];
            // Made on the device; FCM gets the token from its servers, which then deliver to it.
            new SecureRandom().nextBytes(b);
            token = Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            p.edit().putString("token", token).commit();
        }
        return Tasks.forResult(token);
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        SharedPreferences p = prefs();
        Set<String> topics = new HashSet<>(p.getStringSet("topics", new HashSet<>()));
        topics.add(topic);
        // Only recorded here; FCM also registers the subscription on its servers.
        p.edit().putStringSet("topics", topics).commit();
        return Tasks.forResult(null);
    }
}
