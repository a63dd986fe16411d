/*
 * Carries five optional strings, each keyed in JSON by its property name. Every default is null,
 * so PreparedFabricClip() exists for the mapper to fill, and unset properties are left out when
 * serialized.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class PreparedFabricClip(
        @JsonField(name = arrayOf("clipShare")) var clipShare: String? = null,
        @JsonField(name = arrayOf("previewShare")) var previewShare: String? = null,
        @JsonField(name = arrayOf("billingKeyId")) var billingKeyId: String? = null,
        @JsonField(name = arrayOf("clipUri")) var clipUri: String? = null,
        @JsonField(name = arrayOf("previewUri")) var previewUri: String? = null
)
