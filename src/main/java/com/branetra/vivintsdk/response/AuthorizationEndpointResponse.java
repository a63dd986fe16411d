/*
 * Holds the userinfo endpoint string read from a JSON response; null when the key is absent.
 */
package com.branetra.vivintsdk.response;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class AuthorizationEndpointResponse {

    @JsonField(name = "userinfo_endpoint")
    public String endpoint;
}
