// Stand-in for the TNK offerwall SDK (not served here): showAdList starts an activity with action
// com.tnkfactory.ad.OFFERWALL, extras "network" ("TNK"), "user" (the user name set), "coppa".
package com.tnkfactory.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class TnkSession {
    private static boolean coppa;
    private static String userName;

    private TnkSession() {}

    public static void setCOPPA(Context context, boolean coppa) { TnkSession.coppa = coppa; }

    public static void setUserName(Context context, String userName) { TnkSession.userName = userName; }

    public static void showAdList(Activity activity) {
        activity.startActivity(new Intent("com.tnkfactory.ad.OFFERWALL")
                .putExtra("network", "TNK").putExtra("user", userName).putExtra("coppa", coppa));
    }
}
