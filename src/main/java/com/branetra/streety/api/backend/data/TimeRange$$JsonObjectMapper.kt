/*
 * Converts TimeRange to and from JSON, and one shared ZonedDateTimeConverter reads and writes both
 * timestamps. parse puts the parser on a token, returns null for input that is not an object, and
 * loops over the fields through parseField. serialize leaves each field's name and value to the
 * converter.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter

// LoganSquare resolves mappers by the "$$JsonObjectMapper" class name suffix
class `TimeRange$$JsonObjectMapper` : JsonMapper<TimeRange>() {
    companion object {
        protected val converter: ZonedDateTimeConverter
                = ZonedDateTimeConverter()
    }

    override fun parse(jp: JsonParser): TimeRange? {
        val instance = TimeRange()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // Keeps the loop on field names when a value was not fully read, for example an
            // unknown key holding an array.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: TimeRange, fieldName: String?, jp: JsonParser) {
        when(fieldName) {
            "endTime" -> instance.endTime = converter.parse(jp)
            "startTime" -> instance.startTime = converter.parse(jp)
        }
    }

    override fun serialize(_object: TimeRange, jg: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jg.writeStartObject()
        }
        // There is no null check here: both fields go to the converter even when unset, so the
        // converter decides how a null time is written.
        converter.serialize(_object.endTime, "endTime", true, jg)
        converter.serialize(_object.startTime, "startTime", true, jg)
        if (writeStartAndEnd) {
            jg.writeEndObject()
        }
    }
}
