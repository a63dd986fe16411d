/*
 * Holds one event parsed from JSON. String fields are nullable and default to null, and numeric
 * fields default to 0. Three computed properties convert ISO-8601 instant strings into epoch
 * milliseconds.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import org.threeten.bp.Instant

@JsonObject
data class Event(

        @JsonField(name = ["id"])
        var id: String? = null,
        @JsonField(name = ["message"])
        var message: String? = null,
        @JsonField(name = ["device_id"])
        var deviceId: Long = 0,
        @JsonField(name = ["device_name"])
        var deviceName: String? = null,
        @JsonField(name = ["event_time"])
        var eventTime: String? = null,
        @JsonField(name = ["thumbnail_name"])
        var thumbnailName: String? = null,
        @JsonField(name = ["clip_time"])
        var clipTime: String? = null,
        @JsonField(name = ["timestamp"])
        var timestamp: String? = null,
        @JsonField(name = ["clip_length"])
        var clipLengthSeconds: Long = 0,
        @JsonField(name = ["clip_name"])
        var clipName: String? = null,
        @JsonField(name = ["event_type"])
        var type: Int = 0,
        @JsonField(name = ["clips_in_fabric"])
        var clipsInFabric: Long = 0

)
{
    /**
     * Each getter parses the string again on every access. The !! throws NullPointerException when
     * the string is null, and Instant.parse throws DateTimeParseException on text that is not an
     * ISO-8601 instant, for example one without a zone designator.
     */
    val eventTimeMills: Long
       get() = Instant.parse(eventTime!!).toEpochMilli()
    val clipTimeMillis: Long
        get() = Instant.parse(clipTime!!).toEpochMilli()
    val timestampMillis: Long
        get() = Instant.parse(timestamp!!).toEpochMilli()
}
