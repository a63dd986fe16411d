/*
 * Holds shared ThreeTen formatters for 12-hour times, the AM/PM marker and short dates. It also
 * has a helper that turns seconds since midnight into a 12-hour clock string without using a
 * formatter.
 */
package com.branetra.streety.extensions

import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.format.TextStyle
import org.threeten.bp.temporal.ChronoField

object ZonedDateTimeExtensions {
    /**
     * The hour has no padding but minutes always take two digits, so five past nine prints as
     * "9:05" and noon as "12:00".
     */
    val basicTimeFormatAmPm: DateTimeFormatter = DateTimeFormatterBuilder()
            .appendValue(ChronoField.CLOCK_HOUR_OF_AMPM)
            .appendLiteral(":")
            .appendValue(ChronoField.MINUTE_OF_HOUR, 2)
            .toFormatter()
    val amPmFormatter: DateTimeFormatter = DateTimeFormatterBuilder()
            .appendText(ChronoField.AMPM_OF_DAY)
            .toFormatter()
    /**
     * Gives the locale's short month name, then the unpadded day, then the full year, separated by
     * spaces with no comma.
     */
    val simpleDateFormatter: DateTimeFormatter = DateTimeFormatterBuilder()
            .appendText(ChronoField.MONTH_OF_YEAR, TextStyle.SHORT)
            .appendLiteral(" ")
            .appendValue(ChronoField.DAY_OF_MONTH)
            .appendLiteral(" ")
            .appendValue(ChronoField.YEAR)
            .toFormatter()

    // Formats seconds since midnight as "hour:minute AM/PM" on a 12-hour clock.
    fun dayTimeSecondsToClickTime(seconds: Long): String {
        // Hour 0 and hour 12 print as "12", and minutes are zero-padded: 45000
        // seconds gives "12:30 PM" and 3900 gives "1:05 AM".
        return "${((seconds / 3600) + 11) % 12 + 1}" +
                ":" +
                "${((seconds % 3600) / 60).toString().padStart(2, '0')}" +
                " " +
                if (((seconds / 3600) < 12)) "AM" else "PM"

    }
}
