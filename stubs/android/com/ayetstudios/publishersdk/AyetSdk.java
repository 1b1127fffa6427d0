// Stand-in for the ayeT-Studios offerwall SDK (not served here): showOfferwall starts an activity with
// action com.ayetstudios.publishersdk.OFFERWALL, extras "network" ("ayeT-Studios"), "user", "adslot".
package com.ayetstudios.publishersdk;

import android.app.Application;
import android.content.Intent;

public final class AyetSdk {
    private static String userId;

    private AyetSdk() {}

    public static void init(Application application, String userId) { AyetSdk.userId = userId; }

    public static boolean isInitialized() { return userId != null; }

    public static void showOfferwall(Application application, String adslot) {
        if (userId == null) return;
        application.startActivity(new Intent("com.ayetstudios.publishersdk.OFFERWALL")
                .putExtra("network", "ayeT-Studios").putExtra("user", userId).putExtra("adslot", adslot)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
