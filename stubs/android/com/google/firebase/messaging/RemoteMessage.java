// Stand-in for Firebase Cloud Messaging's message (not served here): just its data payload.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    /** The String extras of the bundle become the data payload. */
    public RemoteMessage(Bundle bundle) {
        Map<String, String> d = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object v = bundle.get(key);
            // Keeps every String; the library drops reserved keys such as "from" and those
            // starting with "google.".
            if (v instanceof String) d.put(key, (String) v);
        }
        this.data = Collections.unmodifiableMap(d);
    }

    public Map<String, String> getData() { return data; }
}
