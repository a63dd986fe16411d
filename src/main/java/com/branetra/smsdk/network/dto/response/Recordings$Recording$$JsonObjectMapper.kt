/*
 * Reads and writes a single Recording as a JSON object using Jackson streaming calls. parse loops
 * over the object's fields and lets parseField copy the four known keys into a new instance. Any
 * nested value that parseField leaves behind is skipped. serialize emits the same keys.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by its class name
class `Recordings$Recording$$JsonObjectMapper` : JsonMapper<Recordings.Recording>() {
    override fun parse(parser: JsonParser): Recordings.Recording? {
        val instance = Recordings.Recording()
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: Recordings.Recording,
                            fieldName: String?, jsonParser: JsonParser) {
        if ("CameraId".equals(fieldName)) {
            // valueAsLong yields 0 for a value it cannot turn into a number, so a malformed
            // CameraId reads the same as an absent one.
            instance.cameraId = jsonParser.valueAsLong
        } else if ("EndTime".equals(fieldName)) {
            instance.endTimeMicroseconds = jsonParser.valueAsLong
        } else if ("Id".equals(fieldName)) {
            instance.id = jsonParser.getValueAsString(null)
        } else if ("StartTime".equals(fieldName)) {
            instance.startTimeMicroseconds = jsonParser.valueAsLong
        }
    }

    override fun serialize(`object`: Recordings.Recording, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        // With writeStartAndEnd false, the fields are added to an object the caller has already
        // opened, as the Recordings mapper could do.
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // The three numeric fields are always written, as 0 when never set, whereas Id is omitted
        // when null.
        generator.writeNumberField("CameraId", `object`.cameraId)
        generator.writeNumberField("EndTime", `object`.endTimeMicroseconds)
        if (`object`.id != null) {
            generator.writeStringField("Id", `object`.id)
        }
        generator.writeNumberField("StartTime", `object`.startTimeMicroseconds)
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
