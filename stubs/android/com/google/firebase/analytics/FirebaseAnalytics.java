// Stand-in for Firebase Analytics (not served here): logs each event to logcat (tag "FA") and keeps
// the events of the running application in a list a run can read with getLoggedEvents().
package com.google.firebase.analytics;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    public static final class Event {
        public static final String APP_OPEN = "app_open";
        private Event() {}
    }

    private static FirebaseAnalytics instance;
    private final Application app;
    private final List<Pair<String, Bundle>> events = new ArrayList<>();

    private FirebaseAnalytics(Application app) { this.app = app; }

    /** One instance per process; a new application (a new test) starts with an empty log. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        // The context argument is ignored and the app comes from ActivityThread; Firebase takes it
        // from the context passed in.
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) instance = new FirebaseAnalytics(app);
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        Log.d("FA", "Logging event: " + name + " " + copy);
        synchronized (events) { events.add(Pair.create(name, copy)); }
    }

    /** Events logged so far, oldest first: first = name, second = a copy of its parameters. */
    public List<Pair<String, Bundle>> getLoggedEvents() {
        synchronized (events) { return new ArrayList<>(events); }
    }
}
