/*
 * Response holding one string read from the JSON key WWW-Authenticate, or null when absent.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField

@com.bluelinelabs.logansquare.annotation.JsonObject
data class AssociateBranetraResponse (

    @JsonField(name = ["WWW-Authenticate"])
    var headers: String? = null
)
