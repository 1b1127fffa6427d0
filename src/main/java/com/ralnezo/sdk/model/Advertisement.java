/*
 * Advertisement data filled by Gson; Lombok @Data generates the accessors, equality and toString.
 */
package com.ralnezo.sdk.model;

import lombok.Data;

@Data
public class Advertisement {
    private String key;
    private String title;
    private String description;
    private int point;
}
