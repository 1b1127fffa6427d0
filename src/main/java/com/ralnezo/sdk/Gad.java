/*
 * Keeps the host app's id and its user id in static fields that every SDK request reads through
 * the getters. Both getters return null until init has run, so init must come before any view
 * model loads data.
 */
package com.ralnezo.sdk;

import android.app.Activity;

/**
 * Entry point of the SDK: the host app calls init once it knows its user.
 */
public final class Gad {
    private static String appId;
    private static String userId;

    private Gad() {
    }

    /**
     * Keeps the app id and the user id that the SDK's requests are made for.
     */
    public static void init(Activity activity, String appId, String userId) {
        // Calling init again overwrites both values; requests made after that use the new ids.
        Gad.appId = appId;
        Gad.userId = userId;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getUserId() {
        return userId;
    }
}
