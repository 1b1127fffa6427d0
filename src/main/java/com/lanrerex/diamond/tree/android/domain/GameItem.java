/*
 * Links a gameId and countryId to an item amount, a point value and a soldOut flag.
 */
package com.lanrerex.diamond.tree.android.domain;

import java.math.BigDecimal;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class GameItem {
    private long id;
    private long gameId;
    private long countryId;
    private int amount;
    /**
     * BigDecimal keeps decimal point values exact.
     */
    private BigDecimal point;
    private boolean soldOut;
}
