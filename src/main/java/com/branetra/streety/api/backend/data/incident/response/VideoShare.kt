/*
 * Data holder for one video share: its share id, camera name and ids, a playback access token, a
 * time range and a platform.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.data.TimeRange

/**
 * Nullable vars with null defaults let the mapper start from an empty instance; the JSON keys
 * videoShareId and swCameraUuid map to shareId and streetyCameraId.
 */
@JsonObject
data class VideoShare(
    @field:JsonField(name = ["videoShareId"])
    var shareId: String? = null,

    @field:JsonField(name = ["cameraName"])
    var cameraName: String? = null,

    @field:JsonField(name = ["monkeyId"])
    var monkeyId: String? = null,

    @field:JsonField(name = ["platformCameraId"])
    var platformCameraId: Int? = null,

    @field:JsonField(name = ["playbackAccessToken"])
    var playbackAccessToken: String? = null,

    @field:JsonField(name = ["swCameraUuid"])
    var streetyCameraId: String? = null,

    @field:JsonField(name = ["timeRange"])
    var timeRange: TimeRange? = null,

    @field:JsonField(name = ["platform"])
    var platform: String? = null
)
