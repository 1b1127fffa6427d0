/*
 * Reward row data filled by Gson; Lombok generates the accessors RewardAdapter reads.
 */
package com.ralnezo.sdk.model;

import lombok.Data;

/**
 * One proof the user sent, with its review status (e.g. "PENDING").
 */
@Data
public class Reward {
    private String key;
    private String title;
    private int point;
    private String status;
}
