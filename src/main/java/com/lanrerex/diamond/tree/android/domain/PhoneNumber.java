/*
 * Groups a country name and code with an int phone code, which cannot keep leading zeros.
 */
package com.lanrerex.diamond.tree.android.domain;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class PhoneNumber {
    private String countryName;
    private String countryCode;
    private int countryPhoneNumberCode;
}
