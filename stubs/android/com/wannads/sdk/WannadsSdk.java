// Stand-in for the Wannads SDK (not served here): only remembers the user (the app opens the
// Wannads wall as a web page).
package com.wannads.sdk;

import android.content.Context;

public final class WannadsSdk {
    private static final WannadsSdk INSTANCE = new WannadsSdk();
    private String userId;

    private WannadsSdk() {}

    public static WannadsSdk getInstance() { return INSTANCE; }

    public void init(Context context, String apiKey, String apiSecret, String userId) { this.userId = userId; }
}
