/*
 * Answer that carries one advertisement; equality and toString also cover the inherited code and
 * message.
 */
package com.ralnezo.sdk.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class AdvertisementResponse extends GadResponse {
    private Advertisement advertisement;
}
