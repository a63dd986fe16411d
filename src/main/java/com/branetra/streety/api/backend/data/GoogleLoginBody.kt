/*
 * Holds one string that is read from and written to the JSON key googleIdToken but exposed as
 * googleAccountId.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class GoogleLoginBody (
		@JsonField(name = ["googleIdToken"])
		var googleAccountId: String? = null
)
