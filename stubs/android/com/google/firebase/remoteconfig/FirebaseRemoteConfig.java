// Stand-in for Firebase Remote Config (not served here): "fetching" reads the java.util.Properties
// file named by the system property remote.config.file (re-read on every fetch); activate makes
// the fetched values the ones get* return. Absent keys: false, 0, "".
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.regex.Pattern;

public final class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("1|true|t|yes|y|on", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;
    private final Application app;
    private volatile Properties active = new Properties();

    private FirebaseRemoteConfig(Application app) { this.app = app; }

    /** One instance per process; a new application (a new test) starts with no active values. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) instance = new FirebaseRemoteConfig(app);
        return instance;
    }

    /**
     * minimumFetchIntervalInSeconds is ignored and the file is read on every call; Remote Config
     * skips a fetch within that interval and keeps its cached values.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        try {
            read();
            // What read() returned is dropped, so fetch changes nothing get* returns; in Remote
            // Config, fetched values wait for activate().
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /** Result: true if the fetched values differ from the ones active before. */
    public Task<Boolean> fetchAndActivate() {
        try {
            Properties p = read();
            boolean changed = !p.equals(active);
            active = p;
            return Tasks.forResult(changed);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    private static Properties read() throws IOException {
        String file = System.getProperty("remote.config.file");
        if (file == null) throw new IOException("system property remote.config.file is not set");
        Properties p = new Properties();
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return p;
    }

    public boolean getBoolean(String key) {
        String v = active.getProperty(key);
        return v != null && TRUE.matcher(v.trim()).matches();
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(active.getProperty(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        return active.getProperty(key, "");
    }
}
