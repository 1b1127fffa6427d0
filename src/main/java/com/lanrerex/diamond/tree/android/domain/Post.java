/*
 * Lombok-generated value holder for a post's numeric id and URL; an unset id builds as 0.
 */
package com.lanrerex.diamond.tree.android.domain;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class Post {
    private long id;
    private String url;
}
