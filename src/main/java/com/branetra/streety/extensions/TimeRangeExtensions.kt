/*
 * Turns a TimeRange into short readable text, leaving out the year, the first AM/PM marker and the
 * end date when they would repeat. prettyPrint picks its patterns from the predicates below, which
 * compare the two ends with each other and with the current clock.
 */
package com.branetra.streety.extensions

import com.branetra.streety.api.contract.incident.data.TimeRange
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Both ends move to the system default zone at the same instant, so the day and year checks use
 * local dates and a range may change day.
 */
fun TimeRange.prettyPrintLocal(): String {
    val startLocal = this.startTime.withZoneSameInstant(ZoneId.systemDefault())
    val endLocal = this.endTime.withZoneSameInstant(ZoneId.systemDefault())
    return this.copy(startLocal, endLocal).prettyPrint()
}

fun TimeRange.prettyPrint(): String {
    // For 9:00 to 11:30 AM on one day in the current year, the start prints as month, day and
    // "9:00", and the end prints as "11:30 AM", which carries the only marker.
    val startFormat = "MMM d${if(consistentYears()) "" else " yyyy"}, h:mm${if(inSingleMeridian()) "" else " a"}"
    val endFormat = "${if(inSingleDay()) "" else "MMM d${if(consistentYears()) "" else " yyyy"}, "}h:mm a"
    val startStr = DateTimeFormatter.ofPattern(startFormat).format(this.startTime)
    val endStr = DateTimeFormatter.ofPattern(endFormat).format(this.endTime)
    return String.format("%s - %s", startStr, endStr)
}

fun TimeRange.inSingleDay(): Boolean {
    // Day-of-year alone would match the same date in different years, so the year check is also
    // needed.
    return this.startTime.dayOfYear == this.endTime.dayOfYear && this.inSameYear()
}

fun TimeRange.inSameYear(): Boolean {
    return this.startTime.year == this.endTime.year
}

fun TimeRange.inSingleMeridian(): Boolean {
    // && binds tighter than ||, so this is true only for a single-day range with both hours before
    // noon or both at or after noon.
    return (
            (inSingleDay()) &&
                    (this.startTime.hour < 12 && this.endTime.hour <12) ||
                    (inSingleDay()) &&
                    (this.startTime.hour >= 12 && this.endTime.hour >= 12)
            )
}

fun TimeRange.isConsistentDay(): Boolean {
    val now = ZonedDateTime.now()
    return (
            this.inSingleDay() &&
                    (this.startTime.dayOfYear == now.dayOfYear && this.startTime.year == now.year) &&
                    (this.endTime.dayOfYear == now.dayOfYear && this.endTime.year == now.year)
            )
}

fun TimeRange.inCurrentDay(): Boolean {
    val now = ZonedDateTime.now()
    return (
            this.inSingleDay() &&
                    (this.endTime.dayOfYear == now.dayOfYear && this.endTime.year == now.year)
            )
}

fun TimeRange.consistentYears(): Boolean {
    // The year is printed unless the start, the end and now all share one year.
    val now = ZonedDateTime.now()
    return (
            now.year == this.startTime.year &&
            now.year == this.endTime.year &&
            this.startTime.year == this.endTime.year
            )
}

fun TimeRange.startInCurrentYear(): Boolean {
    val now = ZonedDateTime.now()
    return (
            now.year == this.startTime.year
            )
}

fun TimeRange.endInCurrentYear(): Boolean {
    val now = ZonedDateTime.now()
    return (
            now.year == this.endTime.year
            )
}
