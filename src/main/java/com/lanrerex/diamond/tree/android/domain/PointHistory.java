/*
 * Records one point entry with text, timestamp and payment details; with only @Data and no final
 * fields, instances come from the no-arg constructor and setters.
 */
package com.lanrerex.diamond.tree.android.domain;

import com.lanrerex.diamond.tree.android.enumeration.PaymentStatus;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class PointHistory {
    private BigDecimal point;
    private String title;
    private String contents;
    private String type;
    private Date createdAt;
    private PaymentStatus paymentStatus;
    /**
     * Boxed, so it can be null, unlike the primitive ids in GameItem.
     */
    private Long gameItemId;
    private String paymentFailedReason;
    private String playerId;
    private String tag;
    private String pinCode;
}
