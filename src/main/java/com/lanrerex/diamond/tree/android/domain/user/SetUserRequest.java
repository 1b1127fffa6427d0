/*
 * Lombok-generated payload of a user's device, locale and contact details; the numeric fields are
 * boxed Integers, so any of them can stay null when not built.
 */
package com.lanrerex.diamond.tree.android.domain.user;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class SetUserRequest {

    private String fcmToken;
    private Integer androidVersionCode;
    private Integer androidOsVersion;
    private String androidDeviceName;
    private String countryCode;
    private String timeZone;
    private String phoneNumber;
    private String adId;
}
