/*
 * Holds an optional Neighbor under the JSON key "neighbor"; the null default supplies the
 * no-argument constructor that parse needs.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class NeighborWrapper(
        @JsonField(name = arrayOf("neighbor")) var neighbor: Neighbor? = null
)
