/*
 * Names three payment states as plain constants; no transitions between them are enforced here.
 */
package com.lanrerex.diamond.tree.android.enumeration;

public enum PaymentStatus {
    PENDING,
    FAILED,
    COMPLETED
}
