/*
 * Groups Ping response models; AuthorizationEndpoint holds the endpoint string its mapper reads,
 * null when absent.
 */
package com.branetra.auth.sso

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

class PingResponse {
    /**
     * Response for the well known endpoint.
     */
    @JsonObject
    data class AuthorizationEndpoint(@JsonField(name = ["authorization_endpoint"]) var endpoint: String? = null)
}
