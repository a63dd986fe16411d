/*
 * Plain holder for one parsed incident response set, read and written by its JsonObjectMapper; all
 * five properties are nullable and default to null, and two JSON keys differ from their property
 * names.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.data.Neighbor

@JsonObject
data class IncidentResponses(

    @JsonField(name = arrayOf("neighbors"))
    var neighbors: Map<String, Neighbor?>? = null,

    @JsonField(name = arrayOf("playbackResponses"))
    var playbackAccessList: List<PlaybackAccessResponse>? = null,

    @JsonField(name = arrayOf("messageResponses"))
    var messages: List<MessageResponse>? = null,

    @JsonField(name = arrayOf("videoResponses"))
    var videoResponses: List<VideoResponse>? = null,

    @JsonField(name = arrayOf("responseStates"))
    var responseStatesByUserId: Map<String, ResponseState?>? = null

)
