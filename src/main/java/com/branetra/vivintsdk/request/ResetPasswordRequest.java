/*
 * Reset-password payload holding only an email, sent under the JSON key "e".
 */
package com.branetra.vivintsdk.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ResetPasswordRequest {

    @JsonField(name = "e")
    public String email;
}
