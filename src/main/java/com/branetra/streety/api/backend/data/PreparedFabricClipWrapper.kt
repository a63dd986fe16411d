/*
 * Holds an optional PreparedFabricClip under the key "preparedFabricClip"; the null default lets
 * the mapper construct the wrapper before it reads any field.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class PreparedFabricClipWrapper(
        @JsonField(name = arrayOf("preparedFabricClip")) var preparedFabricClip: PreparedFabricClip? = null
)
