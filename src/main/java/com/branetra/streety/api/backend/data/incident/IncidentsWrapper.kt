package com.branetra.streety.api.backend.data.incident

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

/**
 * Backend wrapper which matches the response.
 */
@JsonObject
data class IncidentsWrapper(
        @JsonField(name = arrayOf("incidents"))
        var incidents: List<Incident>? = null

)
