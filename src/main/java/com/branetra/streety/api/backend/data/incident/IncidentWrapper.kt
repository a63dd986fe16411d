package com.branetra.streety.api.backend.data.incident

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

/**
 * Backend wrapper which matches the response.
 */
@JsonObject
data class IncidentWrapper(
        @JsonField(name = arrayOf("incident"))
        var incident: Incident? = null

)
