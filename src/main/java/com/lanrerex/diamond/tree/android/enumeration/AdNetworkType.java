/*
 * Names two ad network scopes, global and Korea, as plain constants.
 */
package com.lanrerex.diamond.tree.android.enumeration;

public enum AdNetworkType {
    GLOBAL,
    KOREA
}
