/*
 * Reads and writes ModifyCameraRequest as JSON with Jackson streaming calls. parse walks the
 * object's fields and hands each value to parseField. serialize always writes days, even when it
 * holds the default 0.
 */
package com.branetra.smsdk.network.dto.request

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException

// LoganSquare resolves mappers by the "$$JsonObjectMapper" class name suffix.
class `ModifyCameraRequest$$JsonObjectMapper` : JsonMapper<ModifyCameraRequest>() {

    @Throws(IOException::class)
    override fun parse(parser: JsonParser): ModifyCameraRequest? {
        // A missing days key leaves the default 0.
        val request = ModifyCameraRequest()
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // Non-object input is skipped and gives null.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()

            parseField(request, fieldName, parser)
            // Keeps the loop aligned on field names by skipping any nested object or array value.
            parser.skipChildren()
        }
        return request
    }

    @Throws(IOException::class)
    override fun parseField(request: ModifyCameraRequest, fieldName: String?, parser: JsonParser) {
        // getValueAsInt converts numeric text, so "7" gives 7, and returns 0 for null or for
        // values it cannot convert.
        when {
            "days".equals(fieldName) -> request.days = parser.getValueAsInt()
        }
    }

    @Throws(IOException::class)
    override fun serialize(request: ModifyCameraRequest, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }

        // Written unconditionally because an Int cannot be null, so a request that was never set
        // sends "days":0.
        generator.writeNumberField("days", request.days)
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
