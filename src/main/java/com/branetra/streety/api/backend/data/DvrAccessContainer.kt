/*
 * Wraps a single DvrAccess under the JSON key playbackAccess; it stays null when that key is
 * absent.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class DvrAccessContainer (
		@JsonField(name = ["playbackAccess"])
		var dvrAccess: DvrAccess? = null
)
