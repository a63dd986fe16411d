/*
 * Holds one token string under the JSON key facebookAccessToken; it is null by default, so the
 * mapper can create it empty.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class FacebookLoginBody (
		@JsonField(name = ["facebookAccessToken"])
		var facebookAccessToken: String? = null
)
