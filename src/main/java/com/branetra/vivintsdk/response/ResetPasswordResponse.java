package com.branetra.vivintsdk.response;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Response body of a password reset request.
 */
@JsonObject
public class ResetPasswordResponse {

    /**
     * The status of the password reset request
     */
    @JsonField(name = "s")
    public boolean status;

}
