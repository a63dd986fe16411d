/*
 * Holds the single "response" string of an authentication reply for its mapper.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class AuthenticationResponse(
    @JsonField var response: String? = null
)
