/*
 * Holds the IncidentResponses found under the JSON key "infoResponses", which defaults to null.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
class IncidentResponsesWrapper

constructor(
    @JsonField(name = arrayOf("infoResponses"))
    var responses: IncidentResponses? = null
)
