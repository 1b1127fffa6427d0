// Stand-in for the Adscend Media offerwall SDK (not served here): the wall's activity, started with an
// explicit intent, action com.adscendmedia.sdk.OFFERWALL, extras "network" ("Adscend Media"),
// "user" (the sub id), "publisherId", "adwallId", "subId".
package com.adscendmedia.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OffersActivity extends Activity {
    public static Intent getIntentForOfferWall(Context context, String publisherId, String adwallId, String subId) {
        return new Intent(context, OffersActivity.class).setAction("com.adscendmedia.sdk.OFFERWALL")
                .putExtra("network", "Adscend Media").putExtra("user", subId)
                .putExtra("publisherId", publisherId).putExtra("adwallId", adwallId).putExtra("subId", subId);
    }
}
