/*
 * Lombok-generated holder for one score entry: player name, time zone, game, game item, and an int
 * amount that defaults to 0.
 */
package com.lanrerex.diamond.tree.android.domain;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ScoreBoard {
    private String name;
    private String timeZone;
    private String gameName;
    private int amount;
    private String gameItemName;
}
