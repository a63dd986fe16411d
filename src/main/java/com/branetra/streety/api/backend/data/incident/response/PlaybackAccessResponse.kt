/*
 * Holds the data returned when playback access is granted: identifiers, time ranges, cameras, an
 * access token and validity dates. Every constructor parameter has a default, which gives the
 * no-argument constructor the mapper uses before it sets each var. The keys "hwId" and
 * "expirationDate" fill hardwareId and expirationTime, and canCreateClips stays false when the key
 * is absent.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.branetra.streety.api.backend.data.TimeRange
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter
import org.threeten.bp.ZonedDateTime

@JsonObject
data class PlaybackAccessResponse(
    @JsonField(name = ["id"]) var id: String? = null,
    @JsonField(name = ["residenceId"]) var residenceId: String? = null,
    @JsonField(name = ["creationTime"], typeConverter = ZonedDateTimeConverter::class) var creationTime: ZonedDateTime? = null,
    @JsonField(name = ["timeRanges"]) var timeRanges: List<TimeRange>? = null,
    @JsonField(name = ["cameras"]) var cameras: List<PlaybackAccessResponseCamera>? = null,
    @JsonField(name = ["accessToken"]) var accessToken: String? = null,
    @JsonField(name = ["hwId"]) var hardwareId: String? = null,
    @JsonField(name = ["expirationDate"], typeConverter = ZonedDateTimeConverter::class) var expirationTime: ZonedDateTime? = null,
    @JsonField(name = ["canCreateClips"]) var canCreateClips: Boolean = false
)
