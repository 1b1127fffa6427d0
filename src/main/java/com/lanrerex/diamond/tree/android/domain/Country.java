/*
 * Describes a country by id, name and currency code. Lombok adds setters, toString and equality
 * over all three fields, while the getters are written by hand. Instances come from the builder,
 * which leaves id at 0 when unset.
 */
package com.lanrerex.diamond.tree.android.domain;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@EqualsAndHashCode
public class Country {

    private long id;
    private String name;
    private String currencyCode;

    @Builder
    Country(
            long id,
            String name,
            String currencyCode) {
        this.id = id;
        this.name = name;
        this.currencyCode = currencyCode;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

}
