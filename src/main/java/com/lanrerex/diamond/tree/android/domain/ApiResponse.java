/*
 * Holds a response code, an error message and an untyped payload. Lombok adds setters, toString
 * and equality, while the getters are written by hand.
 */
package com.lanrerex.diamond.tree.android.domain;

import lombok.EqualsAndHashCode;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@EqualsAndHashCode
public class ApiResponse {

    private String responseCode;
    private String errorMessage;
    private Object responseData;

    public String getResponseCode() {
        return responseCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * The payload is a plain Object, so callers must cast it to the type they expect.
     */
    public Object getResponseData() {
        return responseData;
    }
}
