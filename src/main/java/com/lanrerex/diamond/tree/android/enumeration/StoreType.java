/*
 * Names three store and gift-shop kinds as plain constants.
 */
package com.lanrerex.diamond.tree.android.enumeration;

public enum StoreType {
    SSG_COM,
    KAKAO_GIFT,
    KAKAO_STORE
}
