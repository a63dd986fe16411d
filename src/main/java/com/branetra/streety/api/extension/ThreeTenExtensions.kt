/*
 * Formats durations as a compact day or hour count and converts epoch seconds into UTC date-times
 * with ThreeTenBP.
 */
package com.branetra.streety.api.extension

import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.ZoneOffset

const val SIMPLE_DURATION_FORMAT_DAY = "d"
const val SIMPLE_DURATION_FORMAT_HOUR = "h"

/**
 * Days are used only above 24 hours, so 24h gives "24h" and 25h gives "1d"; both units truncate,
 * so 47h also gives "1d".
 */
fun Duration.simpleFormat(): String =
    if (toHours() > 24) "${toDays()}$SIMPLE_DURATION_FORMAT_DAY"
    else "${toHours()}$SIMPLE_DURATION_FORMAT_HOUR"

/**
 * Treats the Long as whole seconds since the epoch, not milliseconds.
 */
fun Long.toUtcSecondZonedDateTime(): ZonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochSecond(this), ZoneOffset.UTC)
