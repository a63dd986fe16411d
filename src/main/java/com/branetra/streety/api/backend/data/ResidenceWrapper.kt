/*
 * Holds one optional Residence under the JSON key residence, and it is null when built with no
 * arguments.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class ResidenceWrapper(
    @field:JsonField(name = ["residence"])
    var residence: Residence? = null
)
