/*
 * Identity record with two optional strings, mapped to the JSON keys type and email.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField

@com.bluelinelabs.logansquare.annotation.JsonObject
data class AssociatedIdentity (

    @JsonField(name = ["type"])
    var typeName: String? = null,
    @JsonField(name = ["email"])
    var email: String? = null
)
