/*
 * Request body with one optional text field, body, sent to edit an incident.
 */
package com.branetra.streety.api.backend.data.incident.request

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class EditIncidentRequest(
        @JsonField(name = ["body"])
        var body: String? = null
)
