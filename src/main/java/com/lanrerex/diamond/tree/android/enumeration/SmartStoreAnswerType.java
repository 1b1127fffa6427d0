/*
 * Names two ways to reach a smart store answer task: by keyword search or by direct link.
 */
package com.lanrerex.diamond.tree.android.enumeration;

public enum SmartStoreAnswerType {
    KEYWORD_SEARCH,
    DIRECT_LINK
}
