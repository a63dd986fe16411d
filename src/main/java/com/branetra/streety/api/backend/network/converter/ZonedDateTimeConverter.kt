/*
 * Converts ZonedDateTime values to and from JSON for LoganSquare. When reading, a non-negative
 * number is taken as epoch seconds, and anything else is tried as an ISO zoned date-time string.
 * When writing, the value always goes out as UTC epoch seconds, or as JSON null.
 */
package com.branetra.streety.api.backend.network.converter

import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.branetra.streety.api.extension.toUtcSecondZonedDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

class ZonedDateTimeConverter : TypeConverter<ZonedDateTime> {
    override fun parse(jsonParser: JsonParser?): ZonedDateTime? {
        // getValueAsLong returns the -1 default when the current token can't be read as a long, so
        // -1 sends parsing to the string branch.
        val timeStampSeconds = jsonParser?.getValueAsLong(-1L) ?: -1L

        return when {
            // Only non-negative numbers take this path, so a negative number such as -5 falls
            // through to string parsing.
            timeStampSeconds >= 0L -> timeStampSeconds.toUtcSecondZonedDateTime()
            else -> {
                // Text that fails ISO parsing becomes null instead of throwing, so a malformed
                // date leaves the field null.
                jsonParser?.getValueAsString(null)?.let { timeString ->
                    try {
                        ZonedDateTime.parse(timeString, DateTimeFormatter.ISO_ZONED_DATE_TIME)
                    } catch (e: DateTimeParseException) {
                        null
                    }
                }
            }
        }
    }

    override fun serialize(dateTime: ZonedDateTime?, fieldName: String?, writeFieldNameForObject: Boolean, jsonGenerator: JsonGenerator?) {
        // Changing the zone keeps the instant, so toEpochSecond gives the same seconds for any
        // input zone, with the sub-second part dropped.
        val epochSeconds = dateTime?.let { dateTime ->
            ZonedDateTime.ofInstant(dateTime.toInstant(), ZoneOffset.UTC)
        }

        when {
            // With a field name this writes a pair such as "time": 1500000000, and without one it
            // writes a bare number, as for array items.
            fieldName != null && epochSeconds != null -> jsonGenerator?.writeNumberField(fieldName, epochSeconds.toEpochSecond())
            epochSeconds != null -> jsonGenerator?.writeNumber(epochSeconds.toEpochSecond())
            else -> {
                // A null date still writes its field name, so the key appears with a null value.
                fieldName?.let { jsonGenerator?.writeFieldName(it) }
                jsonGenerator?.writeNull()
            }
        }
    }
}
