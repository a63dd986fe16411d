/*
 * Models one DVR clip read from JSON, keeping its start time and length as nanosecond counts. From
 * those counts it derives display text, a file name and a sort order. Every time-based output goes
 * through clipStartTime, which fixes the instant in UTC. toString then shifts that instant to the
 * device zone, while the file name and fancy name stay in UTC. Clips sort by start time alone.
 */
package com.branetra.smsdk.network.dto.response

import android.annotation.SuppressLint
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.concurrent.TimeUnit
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

@JsonObject
class DVRClipData : Comparable<DVRClipData> {

    @JsonField(name = ["camera_id"])
    var cameraId: Int = 0

    /**
     * Clip start as nanoseconds since the Unix epoch; it stays 0 until a value is parsed.
     */
    @JsonField(name = ["unix_date_ns"])
    var clipDateUnixNano: Long = 0

    @JsonField(name = ["duration_ns"])
    var clipDurationNano: Long = 0

    @JsonField
    var id: String? = null

    @JsonField(name = ["camera"])
    var dvrCameraName: String? = null


    fun duration(): Duration = Duration.ofNanos(clipDurationNano)

    fun clipStartTime(): ZonedDateTime {
        // Converting to milliseconds drops any sub-millisecond part, so 1_500_000_999 ns becomes
        // the instant 1.500 s.
        val time = Instant.ofEpochMilli(
                TimeUnit.MILLISECONDS.convert(clipDateUnixNano, TimeUnit.NANOSECONDS))
        return ZonedDateTime.ofInstant(time, ZoneOffset.UTC)
    }

    @SuppressLint("DefaultLocale")
    override fun toString(): String {
        val clipTimestamp = CLIP_DATE_TIME_FORMATTER.withZone(ZoneId.systemDefault())
                .format(clipStartTime())
        val duration = duration()
        val minutes = duration.toMinutes()
        // These are the whole seconds left after removing full minutes. For 125.7 s this gives 2
        // minutes and 5 seconds, which %d prints unpadded as 2:5.
        val seconds = duration.minusMinutes(minutes).seconds
        return String.format("%s %d:%d", clipTimestamp, minutes, seconds)
    }

    fun getFileName(): String {
        return clipStartTime().format(FILE_NAME_FORMATTER)
    }

    fun getExtension(): String {
        return ".mp4"
    }

    fun getFancyName(): String {
        return clipStartTime().format(CLIP_FANCY_DATETIME_FORMATTER)
    }

    /**
     * Equal start times compare as 0 even when id or camera differ.
     */
    override operator fun compareTo(other: DVRClipData): Int {
        if (clipDateUnixNano < other.clipDateUnixNano) return -1
        return if (clipDateUnixNano == other.clipDateUnixNano) 0 else 1
    }


    companion object {
        private val CLIP_DATE_TIME_FORMATTER =
                DateTimeFormatter.ofPattern("yyyy-MM-dd-HH:mm:ss")
        private val CLIP_DURATION_FORMATTER =
                DateTimeFormatter.ofPattern("mm:ss")
        private val FILE_NAME_FORMATTER = DateTimeFormatter.ofPattern("'DVRClip_'yyyy-MM-dd_HH.mm.ss")
        private val CLIP_FANCY_DATETIME_FORMATTER =
                DateTimeFormatter.ofPattern("'Clip from' LLLL dd, yyyy 'at' hh:mm a")
    }
}
