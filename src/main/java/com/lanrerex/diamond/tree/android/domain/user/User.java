/*
 * Holds one user's account record. Lombok generates the getters, setters, equals, hashCode and
 * toString, plus a builder.
 */
package com.lanrerex.diamond.tree.android.domain.user;

import java.math.BigDecimal;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * The all-arguments constructor is package-private, so code outside this package must create
 * instances through the builder.
 */
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
@Data
public class User {
    private long id;
    private String uid;
    private String email;
    private String name;
    private String invitationCode;
    private BigDecimal point;
    private BigDecimal paymentPoint;
    private String phoneNumber;
    private String countryCode;
    private boolean phoneNumberAuthenticated;
    private boolean tester;
}
