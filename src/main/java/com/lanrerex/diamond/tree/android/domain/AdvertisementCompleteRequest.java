/*
 * Wraps a single naverId string as a mutable value object, created through the Lombok builder
 * since the constructor is package-private.
 */
package com.lanrerex.diamond.tree.android.domain;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class AdvertisementCompleteRequest {

    private String naverId;

    @Builder
    AdvertisementCompleteRequest(String naverId) {
        this.naverId = naverId;
    }
}
