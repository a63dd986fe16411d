/*
 * Holds an optional list of Neighbor under the JSON key "neighbors"; a null list leaves the key
 * out of the output.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class Neighborhood(
        @JsonField(name = arrayOf("neighbors")) var neighbors: List<Neighbor>? = null
)
