/*
 * Camera entry in a playback access response, with an optional numeric id and a name.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class PlaybackAccessResponseCamera(
    @JsonField(name = ["id"]) var id: Int? = null,
    @JsonField(name = ["name"]) var name: String? = null
)
