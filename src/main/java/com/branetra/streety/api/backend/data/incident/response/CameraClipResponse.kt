/*
 * Holds one camera clip as read from or written to JSON. Every property is nullable and defaults
 * to null, so LoganSquare can build an empty instance and fill the fields one at a time. Each
 * @JsonField name gives the JSON key, and streetyCameraId travels under the key swCameraUuid.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.data.Neighbor
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter
import org.threeten.bp.ZonedDateTime

@JsonObject
data class CameraClipResponse(

        @JsonField(name = ["clipId"])
        var clipId: String? = null,

        @JsonField(name = ["swCameraUuid"])
        var streetyCameraId: String? = null,

        @JsonField(name = ["ownerNeighbor"])
        var ownerNeighbor: Neighbor? = null,

        @JsonField(name = ["platformCameraId"])
        var platformCameraId: Int? = null,

        @JsonField(name = ["startTime"], typeConverter = ZonedDateTimeConverter::class)
        var startTime: ZonedDateTime? = null,

        @JsonField(name = ["clipLength"])
        var clipLength: Int? = null,

        @JsonField(name = ["clipFileName"])
        var clipFileName: String? = null,

        @JsonField(name = ["clipEventType"])
        var clipEventType: Int? = null
)
