/*
 * Holds a nullable list of id strings, read from and written to the JSON key videoShareIds.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class VideoShareIdResponse @JvmOverloads constructor (
        @JsonField(name = arrayOf("videoShareIds"))
        var addedShareIds: List<String>? = null
)
