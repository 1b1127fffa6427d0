/*
 * Base of every answer; GadApi reads getCode to decide success, where 0 means success.
 */
package com.ralnezo.sdk.model;

import lombok.Data;

/**
 * Envelope of every Gad API answer: code 0 means success, otherwise message says why.
 * Alone it is the answer to a mission submission.
 */
@Data
public class GadResponse {
    private int code;
    private String message;
}
