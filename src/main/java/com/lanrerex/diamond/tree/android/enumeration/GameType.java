/*
 * Names two games and a gift card type as plain constants.
 */
package com.lanrerex.diamond.tree.android.enumeration;

public enum GameType {
    MOBILE_LEGENDS,
    FREE_FIRE,
    GOOGLE_PLAY_GIFT_CARD
}
