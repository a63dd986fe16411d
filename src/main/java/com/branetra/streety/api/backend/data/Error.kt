/*
 * Carries a server error text from the JSON key error into message; it stays null when the key is
 * missing or null.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class Error (
		@JsonField(name = ["error"])
		var message: String? = null
)
