/*
 * Reads and writes one shared-access camera entry as a JSON object with the keys camera_id and
 * time_range, using Jackson's streaming parser and generator. parse walks the object's keys and
 * passes each one to parseField, which fills the instance. A nested time_range object goes to the
 * TimeRange mapper held in the companion. serialize writes the same keys back.
 */
package com.branetra.smsdk.network.dto.sharedaccess

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `SharedAccessToken$SharedAccessCamera$$JsonObjectMapper` : JsonMapper<SharedAccessToken.SharedAccessCamera>() {
    override fun parse(jsonParser: JsonParser): SharedAccessToken.SharedAccessCamera? {
        val instance = SharedAccessToken.SharedAccessCamera()
        var token = jsonParser.currentToken
        // Advance to the first token if the parser hasn't been started yet.
        if (token == null) {
            token = jsonParser.nextToken()
        }
        // Any input other than an object, including a JSON null, yields null. skipChildren steps
        // over an array so the caller's parser ends up after it.
        if (token != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Steps over the object or array value of a key that parseField ignored. After a known
            // nested object the parser already sits on that object's END_OBJECT, where this call
            // does nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: SharedAccessToken.SharedAccessCamera, fieldName: String?, jsonParser: JsonParser) {
        if ("camera_id" == fieldName) {
            // A null or non-numeric value reads as 0 here.
            instance.id = jsonParser.valueAsInt
        } else if ("time_range" == fieldName) {
            instance.timeRange = TIME_RANGE_mapper.parse(jsonParser)
        }
    }

    override fun serialize(`object`: SharedAccessToken.SharedAccessCamera, jsonGenerator: JsonGenerator, writeStartAndEndObject: Boolean) {
        // Passing false lets a caller write these fields into an object it has already opened.
        if (writeStartAndEndObject) {
            jsonGenerator.writeStartObject()
        }
        // camera_id is always written, as 0 when unset, while time_range is left out entirely when
        // it is null.
        jsonGenerator.writeNumberField("camera_id", `object`.id)

        if (`object`.timeRange != null) {
            jsonGenerator.writeFieldName("time_range")
            TIME_RANGE_mapper.serialize(`object`.timeRange, jsonGenerator, true)
        }
        if (writeStartAndEndObject) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {

        private val TIME_RANGE_mapper = LoganSquare.mapperFor(TimeRange::class.java)
    }
}
