/*
 * Pairs two zoned instants into a parcelable range and converts it to epoch seconds, either singly
 * or as the SDK range type built from both.
 */
package com.branetra.streety.api.contract.incident.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime
import com.branetra.smsdk.network.dto.sharedaccess.TimeRange as DvrTimeRange

@Parcelize
data class TimeRange(
    val startTime: ZonedDateTime,
    val endTime: ZonedDateTime
) : Parcelable {
    fun duration(): Duration {
        // Comes out negative when endTime precedes startTime, because nothing here enforces their
        // order.
        return Duration.between(startTime, endTime)
    }

    fun startSeconds(): Long = startTime.toEpochSecond()

    fun endSeconds(): Long = endTime.toEpochSecond()

    fun toDvrTimeRange(): DvrTimeRange {
        return DvrTimeRange(startSeconds(), endSeconds())
    }
}
