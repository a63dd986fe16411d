/*
 * Holds one share of a video, with its share id, camera id and time range, each nullable and null
 * by default.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.data.TimeRange

@JsonObject
data class SimplifiedVideoShare(@JsonField(name = ["id"]) var shareId: String? = null,
                                @JsonField(name = ["swCameraUUID"]) var streetyCameraId: String? = null,
                                @JsonField(name = ["timeRange"]) var timeRange: TimeRange? = null) {
}
