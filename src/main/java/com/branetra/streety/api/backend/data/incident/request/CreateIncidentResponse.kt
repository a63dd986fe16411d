package com.branetra.streety.api.backend.data.incident.request

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.data.incident.response.PlaybackAccessResponse

/**
 * Backend wrapper which matches the response.
 */
@JsonObject
data class CreateIncidentResponse(
        @JsonField(name = arrayOf("message"))
        var message: String? = null,
        @JsonField(name = arrayOf("playbackAccess"))
        var playbackAccess: PlaybackAccessResponse? = null,
        @JsonField(name = arrayOf("ignored"))
        var ignored: Boolean = false

)
