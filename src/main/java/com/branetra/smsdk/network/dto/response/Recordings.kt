/*
 * Models a list of recorded time ranges, where each Recording gives its start and end as epoch
 * microseconds and converts them to seconds, milliseconds and ZonedDateTime. The annotations tie
 * each property to its JSON key for the LoganSquare mappers. Recordings sort by start time through
 * compareTo.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.concurrent.TimeUnit
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

@JsonObject
data class Recordings(
    @JsonField(name = ["Ranges"])
    var ranges: List<Recording>? = null
) {
    @JsonObject
    data class Recording(
        @JsonField(name = ["Id"])
        var id: String? = null,
        @JsonField(name = ["CameraId"])
        var cameraId: Long = 0,
        @JsonField(name = ["StartTime"])
        var startTimeMicroseconds: Long = 0,
        @JsonField(name = ["EndTime"])
        var endTimeMicroseconds: Long = 0
    ): Comparable<Recording> {
        /**
         * These cached date-times are filled by the ZonedDateTime constructor or on the first
         * startTime()/endTime() call. Because they are outside the primary constructor, they take
         * no part in equals, hashCode or copy.
         */
        private var startTime: ZonedDateTime? = null
        private var endTime: ZonedDateTime? = null
        constructor(startTimeMicroseconds: Long, endTimeMicroseconds: Long): this() {
            this.startTimeMicroseconds = startTimeMicroseconds
            this.endTimeMicroseconds = endTimeMicroseconds
        }
        constructor(startTimeMicroseconds: ZonedDateTime, endTimeMicroseconds: ZonedDateTime): this() {
            // Keeps only millisecond precision: 1_500 ms becomes 1_500_000 µs, and any
            // sub-millisecond part of the input is dropped.
            this.startTimeMicroseconds = TimeUnit.MICROSECONDS
                .convert(startTimeMicroseconds.toInstant().toEpochMilli(), TimeUnit.MILLISECONDS)

            this.endTimeMicroseconds = TimeUnit.MICROSECONDS
                .convert(endTimeMicroseconds.toInstant().toEpochMilli(), TimeUnit.MILLISECONDS)
            // The given values are cached unchanged, so startTime() and endTime() return them in
            // their own zone rather than in UTC.
            this.startTime = startTimeMicroseconds
            this.endTime = endTimeMicroseconds
        }
        fun durationMicroseconds() = endTimeMicroseconds - startTimeMicroseconds
        fun startTime(): ZonedDateTime {
            if (startTime == null) {
                // Built once from milliseconds in UTC; later changes to startTimeMicroseconds do
                // not refresh it.
                startTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(startTimeMillis()), ZoneOffset.UTC)
            }
            return startTime!!
        }
        fun endTime(): ZonedDateTime {
            if (endTime == null) {
                endTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(endTimeMillis()), ZoneOffset.UTC)
            }
            return endTime!!
        }
        fun startTimeSeconds() = microsecondsToSeconds(startTimeMicroseconds)
        fun endTimeSeconds() = microsecondsToSeconds(endTimeMicroseconds)
        fun startTimeMillis() = microsecondsToMilliseconds(startTimeMicroseconds)
        fun endTimeMillis() = microsecondsToMilliseconds(endTimeMicroseconds)

        /**
         * Integer division truncates: 1_500_000_250 µs gives 1_500 s and 1_500_000 ms.
         */
        private fun microsecondsToSeconds(micros: Long) = micros / 1000000
        private fun microsecondsToMilliseconds(micros: Long) = micros / 1000

        /**
         * Compares start times only, so two recordings with the same start but different ends
         * compare as 0, even though equals treats them as different.
         */
        override fun compareTo(other: Recording) = when {
            startTimeMicroseconds > other.startTimeMicroseconds -> 1
            startTimeMicroseconds < other.startTimeMicroseconds -> -1
            else -> 0
        }
    }
}
