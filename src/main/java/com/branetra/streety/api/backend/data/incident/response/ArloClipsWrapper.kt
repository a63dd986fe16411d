/*
 * Holds the clips of one response; a missing or non-array arloClips leaves the list null.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class ArloClipsWrapper(
    @JsonField(name = ["arloClips"])
    var arloClips: List<ArloClipResponse>? = null

)
