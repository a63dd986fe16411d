/*
 * Top-level holder for a nullable list of system records, stored under the JSON key "systems".
 */
package com.branetra.streety.api.backend.data.vivintsystem

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class SplatSystemsWrapper(
	@JsonField(name = arrayOf("systems")) var systems: List<SplatSystem>? = null
)
