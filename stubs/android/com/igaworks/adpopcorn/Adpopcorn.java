// Stand-in for the IGAWorks Adpopcorn SDK (not served here): only remembers the user id.
package com.igaworks.adpopcorn;

import android.content.Context;

public final class Adpopcorn {
    private static String userId;

    private Adpopcorn() {}

    public static void setUserId(Context context, String userId) { Adpopcorn.userId = userId; }
}
