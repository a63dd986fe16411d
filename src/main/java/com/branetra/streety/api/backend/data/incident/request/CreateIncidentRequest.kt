package com.branetra.streety.api.backend.data.incident.request

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.data.TimeRange

/**
 * Creates an incident request whose video is shared with the target residences.
 * @property type Type of the incident.
 * @property message Optional message associated with the incident.
 * @property timeRange Start and end time range of the video.
 * @property targetResidenceIds Residence ids to give view access to the video.
 */
@JsonObject
data class CreateIncidentRequest(
        @JsonField(name = arrayOf("type"))
        var type: String? = null,
        @JsonField(name = arrayOf("body"))
        var message: String? = null,
        @JsonField(name = arrayOf("videoTimeRange"))
        var timeRange: TimeRange? = null,
        @JsonField(name = arrayOf("targetResidenceIds"))
        var targetResidenceIds: List<String>? = null

)
