/*
 * Mission row data filled by Gson; Lombok @Data generates the accessors MissionAdapter reads.
 */
package com.ralnezo.sdk.model;

import lombok.Data;

/**
 * An advertisement the user has not proven yet.
 */
@Data
public class Mission {
    private String key;
    private String title;
    private String description;
    private int point;
}
