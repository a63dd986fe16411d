/*
 * Holds a JSON error payload, filling errorMessage from the "error" key and errorType from
 * "errorType", both null if missing.
 */
package com.branetra.streety.api.contract

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class ErrorBody(
    @JsonField(name = ["error"]) var errorMessage: String? = null,
    @JsonField(name = ["errorType"]) var errorType: String? = null
)
