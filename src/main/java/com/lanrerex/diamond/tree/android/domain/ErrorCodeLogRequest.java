/*
 * Holds one error code report; Lombok builds accessors and a builder, and advertisementId, being
 * boxed, may stay null while userId defaults to 0.
 */
package com.lanrerex.diamond.tree.android.domain;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ErrorCodeLogRequest {
    private long userId;
    private Long advertisementId;
    private String naverId;
    private String errorCode;
}
