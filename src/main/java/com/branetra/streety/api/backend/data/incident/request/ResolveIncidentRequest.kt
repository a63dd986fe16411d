/*
 * Request body sent to resolve an incident, carrying an optional resolution message under
 * resolutionMessage.
 */
package com.branetra.streety.api.backend.data.incident.request

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class ResolveIncidentRequest(
        @JsonField(name = ["resolutionMessage"])
        var resolutionMessage: String? = null
)
