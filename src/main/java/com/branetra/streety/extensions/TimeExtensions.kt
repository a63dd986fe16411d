package com.branetra.streety.extensions

import android.content.Context
import android.content.res.Resources
import com.branetra.streety.R
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

/**
 * The pattern takes the default locale when this file's properties are initialized, so later
 * locale changes do not alter month names.
 */
private val formattedDateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM d, h:mm a")

/**
 * Microseconds since the epoch, as the DVR expects its timestamps.
 */
fun Instant.toEpochMicro(): Long =
        TimeUnit.SECONDS.toMicros(epochSecond) + TimeUnit.NANOSECONDS.toMicros(nano.toLong())

/**
 * Date and time in the device's zone, for example "Mar 4, 9:05 PM".
 */
fun ZonedDateTime.toFormattedDateTime(): String =
        formattedDateTimeFormatter.format(withZoneSameInstant(ZoneId.systemDefault()))

/**
 * Short text for the time from [time] to [now]: "now" under a minute, then minutes, hours and days
 * ("5m", "3h", "2d"), and the date itself after a week. A time after [now] reads as "now".
 */
fun simpleTimeElapsedFormat(time: ZonedDateTime, context: Context, now: ZonedDateTime): String {
    // Each unit truncates: 59 seconds reads "now" and 90 minutes reads as one hour.
    val elapsed = Duration.between(time, now)
    return when {
        elapsed.toMinutes() < 1 -> context.getString(R.string.time_elapsed_now)
        elapsed.toHours() < 1 -> context.getString(R.string.time_elapsed_minutes, elapsed.toMinutes())
        elapsed.toDays() < 1 -> context.getString(R.string.time_elapsed_hours, elapsed.toHours())
        elapsed.toDays() < 7 -> context.getString(R.string.time_elapsed_days, elapsed.toDays())
        else -> ZonedDateTimeExtensions.simpleDateFormatter.format(time.withZoneSameInstant(ZoneId.systemDefault()))
    }
}

/**
 * Time left until this moment in its largest whole unit: days, else hours, else minutes (at
 * least 0), for example "2 hours".
 */
fun ZonedDateTime.formatRemainingTime(resources: Resources): String {
    // Read at call time, so text computed once goes stale. Parts truncate: 1 day 23 hours gives "1
    // day"; a past moment gives 0 minutes.
    val remaining = Duration.between(ZonedDateTime.now(), this)
    val days = remaining.toDays()
    val hours = remaining.toHours()
    val minutes = Math.max(remaining.toMinutes(), 0L)
    return when {
        days > 0 -> resources.getQuantityString(R.plurals.remaining_days, days.toInt(), days.toInt())
        hours > 0 -> resources.getQuantityString(R.plurals.remaining_hours, hours.toInt(), hours.toInt())
        else -> resources.getQuantityString(R.plurals.remaining_minutes, minutes.toInt(), minutes.toInt())
    }
}
