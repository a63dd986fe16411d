/*
 * Reads and writes a TimeRange as a JSON object with start_time and end_time keys, walking the
 * keys through parseField like the other mappers here. It has no nested mappers. The camera mapper
 * calls it for each time_range value.
 */
package com.branetra.smsdk.network.dto.sharedaccess

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `TimeRange$$JsonObjectMapper` : JsonMapper<TimeRange>() {
    override fun parse(jsonParser: JsonParser): TimeRange? {
        val instance = TimeRange()
        var token = jsonParser.currentToken
        // Advance to the first token if the parser hasn't been started yet.
        if (token == null) {
            token = jsonParser.nextToken()
        }
        // Non-object input gives null, which the camera mapper stores as a null timeRange.
        if (token != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    /**
     * Missing keys keep their 0 default, and nothing ties start_time to end_time, so a range whose
     * end is before its start is kept as read.
     */
    override fun parseField(instance: TimeRange, fieldName: String?, jsonParser: JsonParser) {
        if ("end_time" == fieldName) {
            // Jackson returns 0 for values it cannot convert to a long, such as a JSON null.
            instance.endTime = jsonParser.valueAsLong
        } else if ("start_time" == fieldName) {
            instance.startTime = jsonParser.valueAsLong
        }
    }

    override fun serialize(`object`: TimeRange, jsonGenerator: JsonGenerator, writeStartAndEndObject: Boolean) {
        if (writeStartAndEndObject) {
            jsonGenerator.writeStartObject()
        }
        // Both keys are always written, end_time first. parse does not depend on key order.
        jsonGenerator.writeNumberField("end_time", `object`.endTime)
        jsonGenerator.writeNumberField("start_time", `object`.startTime)
        if (writeStartAndEndObject) {
            jsonGenerator.writeEndObject()
        }
    }
}
