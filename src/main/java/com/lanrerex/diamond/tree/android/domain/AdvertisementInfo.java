/*
 * Holds display data for an advertisement: title, contents, a video URL with its active flag, and
 * the advertisement type. Lombok supplies accessors, toString and all-field equality. Construction
 * goes through the builder, which leaves videoActive false and the other fields null when unset.
 */
package com.lanrerex.diamond.tree.android.domain;

import com.lanrerex.diamond.tree.android.enumeration.AdvertisementType;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class AdvertisementInfo {

    private String title;
    private String contents;
    private String videoUrl;
    private AdvertisementType advertisementType;
    private boolean videoActive;

    @Builder
    AdvertisementInfo(
            String title,
            String contents,
            String videoUrl,
            AdvertisementType advertisementType,
            boolean videoActive) {
        this.title = title;
        this.contents = contents;
        this.videoUrl = videoUrl;
        this.advertisementType = advertisementType;
        this.videoActive = videoActive;
    }
}
