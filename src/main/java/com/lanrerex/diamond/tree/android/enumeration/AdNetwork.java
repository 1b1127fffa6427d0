/*
 * Lists the ad networks as plain constants; AdMob is split into rewarded and interstitial entries.
 */
package com.lanrerex.diamond.tree.android.enumeration;

public enum AdNetwork {
    AYET_STUDIOS,
    ADSCEND_MEDIA,
    MONLIX,
    WANNADS,
    KIWI_WALL,
    TNK,
    ADMOB_REWARDED,
    ADMOB_INTERSTITIAL,
    NAS,
    AD_GATE_MEDIA
}
