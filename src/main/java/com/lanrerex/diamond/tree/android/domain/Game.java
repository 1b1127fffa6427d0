/*
 * Describes a game with its item name, image, GameType and URL; Lombok @Data and @Builder generate
 * accessors, equality and a builder.
 */
package com.lanrerex.diamond.tree.android.domain;

import com.lanrerex.diamond.tree.android.enumeration.GameType;

import java.util.List;
import java.util.Set;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class Game {
    private long id;
    private String name;
    private String gameItemName;
    private String imageResource;
    /**
     * The countries list and countryIds set are separate fields, and nothing in this class keeps
     * them consistent.
     */
    private List<Country> countries;
    private Set<Long> countryIds;
    private GameType type;
    private String url;
}
