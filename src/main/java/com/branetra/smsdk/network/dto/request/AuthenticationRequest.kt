/*
 * Holds login credentials as a LoganSquare JSON object; both fields default to null, so the mapper
 * can fill an empty instance.
 */
package com.branetra.smsdk.network.dto.request

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class AuthenticationRequest(
        @JsonField(name = ["username"])
        var username: String? = null,
        @JsonField(name = ["password"])
        var password: String? = null
)
