/*
 * Wraps the list of clips found under the cameraClips key of a JSON response; a missing key leaves
 * it null.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class CameraClipsWrapper(
        @JsonField(name = ["cameraClips"])
        var cameraClips: List<CameraClipResponse>? = null
)
