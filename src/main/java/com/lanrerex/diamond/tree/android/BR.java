/*
 * Data-binding variable ids, matching the id-to-name table in DataBinderMapperImpl's
 * InnerBrLookup.
 */
package com.lanrerex.diamond.tree.android;

public class BR {
    public static final int _all = 0;
    public static final int advertisement = 1;
    public static final int callback = 2;
    public static final int listener = 3;
    public static final int mission = 4;
    public static final int reward = 5;
}
