// Stand-in for the NAS offerwall SDK (not served here): open starts an activity with action
// com.nextapps.naswall.OFFERWALL, extras "network" ("NAS"), "user", "testMode".
package com.nextapps.naswall;

import android.app.Activity;
import android.content.Intent;

public final class NASWall {
    private static boolean testMode;

    private NASWall() {}

    public static void init(Activity activity, boolean testMode) { NASWall.testMode = testMode; }

    public static void open(Activity activity, String userId) {
        activity.startActivity(new Intent("com.nextapps.naswall.OFFERWALL")
                .putExtra("network", "NAS").putExtra("user", userId).putExtra("testMode", testMode));
    }
}
