/*
 * Wraps a single User under a JSON "user" key.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class UserWrapper(
    @field:JsonField(name = ["user"]) var user: User? = null
)
