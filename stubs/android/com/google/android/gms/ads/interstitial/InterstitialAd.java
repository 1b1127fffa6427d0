// Stand-in for an AdMob interstitial (ad service not rebuilt here): nothing loads ads; an instance
// a run creates "shows" by reporting shown, then dismissed, to its callback.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports shown then dismissed at once without displaying anything; AdMob first puts the ad on
     * screen.
     */
    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
