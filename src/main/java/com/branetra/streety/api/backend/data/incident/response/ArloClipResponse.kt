/*
 * Holds one clip record as read from JSON. Every property is nullable and mutable and defaults to
 * null, so the mapper can create an empty instance and fill fields as their keys arrive.
 * @JsonField gives each JSON key, and the JSON key ownerNeighbor maps to owner. The two
 * ZonedDateTime properties are converted by ZonedDateTimeConverter.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.data.Neighbor
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter
import org.threeten.bp.ZonedDateTime

@JsonObject
data class ArloClipResponse(
    @JsonField(name = ["cameraId"])
    var cameraId: String? = null,

    @JsonField(name = ["clipEventType"])
    var clipEventType: Int? = null,

    @JsonField(name = ["clipFileName"])
    var clipFileName: String? = null,

    @JsonField(name = ["clipId"])
    var clipId: String? = null,

    @JsonField(name = ["clipUrl"])
    var clipUrl: String? = null,

    @JsonField(name = ["contentType"])
    var contentType: String? = null,

    @JsonField(name = ["expiration"], typeConverter = ZonedDateTimeConverter::class)
    var expiration: ZonedDateTime? = null,

    @JsonField(name = ["ownerNeighbor"])
    var owner: Neighbor? = null,

    @JsonField(name = ["startTime"], typeConverter = ZonedDateTimeConverter::class)
    var startTime: ZonedDateTime? = null,

    @JsonField(name = ["thumbnailUrl"])
    var thumbnailUrl: String? = null
)
