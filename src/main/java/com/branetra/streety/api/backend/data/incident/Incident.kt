/*
 * Holds one incident in the form LoganSquare maps it. Every property is nullable and defaults to
 * null, so the parser can build an empty Incident() and fill it field by field. Each @JsonField
 * name gives the JSON key, which for several properties differs from the Kotlin name, and both
 * timestamps go through ZonedDateTimeConverter.
 */
package com.branetra.streety.api.backend.data.incident

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.data.Neighbor
import com.branetra.streety.api.backend.data.TimeRange
import com.branetra.streety.api.backend.data.incident.response.IncidentResponses
import com.branetra.streety.api.backend.data.incident.response.MediaAttachment
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter
import org.threeten.bp.ZonedDateTime

/**
 * As a data class, equals and hashCode cover all twelve properties. Because they are var, changing
 * one after storing an Incident in a hash-based set or map changes its hash.
 */
@JsonObject
data class Incident(
        @JsonField(name = arrayOf("id"))
        var id: String? = null,

        @JsonField(name = arrayOf("creationTime"), typeConverter = ZonedDateTimeConverter::class)
        var creationTime: ZonedDateTime? = null,

        @JsonField(name = arrayOf("resolutionTime"), typeConverter = ZonedDateTimeConverter::class)
        var resolutionTime: ZonedDateTime? = null,

        @JsonField(name = arrayOf("reportingNeighbor"))
        var postingNeighbor: Neighbor? = null,

        @JsonField(name = arrayOf("infoResponses"))
        var responses: IncidentResponses? = null,

        @JsonField(name = arrayOf("mediaAttachments"))
        var attachments: List<MediaAttachment>? = null,

        @JsonField(name = arrayOf("type"))
        var type: String? = null,

        @JsonField(name = arrayOf("body"))
        var message: String? = null,

        @JsonField(name = arrayOf("videoTimeRange"))
        var timeRange: TimeRange? = null,

        @JsonField(name = arrayOf("resolutionMessage"))
        var resolutionMessage: String? = null,

        @JsonField(name = arrayOf("targetNeighbors"))
        var targetNeighbors: List<Neighbor>? = null,

        @JsonField(name = arrayOf("following"))
        var following: Boolean? = null
)
