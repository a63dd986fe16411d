/*
 * Data holder for one video response as read from or written to JSON: the posting residence, its
 * creation time, its id and a list of video shares.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter
import org.threeten.bp.ZonedDateTime

/**
 * Every property is a nullable var with a null default, so the mapper can create an empty instance
 * and fill fields as keys arrive.
 */
@JsonObject
data class VideoResponse(
    @field:JsonField(name = ["residenceId"])
    var postingResidenceId: String? = null,

    @field:JsonField(name = ["creationTime"], typeConverter = ZonedDateTimeConverter::class)
    var creationTime: ZonedDateTime? = null,

    @field:JsonField(name = ["videoShares"])
    var videoShares: List<VideoShare>? = null,

    @field:JsonField(name = ["videoResponseId"])
    var videoResponseId: String? = null
)
