/*
 * Mission list answer; equality and toString also include the inherited code and message.
 */
package com.ralnezo.sdk.model;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class MissionListResponse extends GadResponse {
    private List<Mission> items;
}
