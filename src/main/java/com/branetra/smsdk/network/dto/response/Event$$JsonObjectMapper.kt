/*
 * Converts Event objects to and from JSON for LoganSquare using the Jackson streaming parser and
 * generator. parse places the parser on an object and reads it one key at a time. For each key it
 * moves to the value and passes it to parseField, which assigns the converted value to the
 * matching property and ignores unknown keys. serialize writes the three long fields and the int
 * field every time, and each string field only when it is non-null.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

// LoganSquare resolves the mapper by the "$$JsonObjectMapper" class name suffix
class `Event$$JsonObjectMapper` : JsonMapper<Event>() {

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): Event? {
        // The instance is created before the token check, so it is simply dropped when the input
        // is not an object.
        val instance = Event()
        // A fresh parser has no current token yet, so it is advanced once. A parser the caller has
        // already positioned, as for a nested object, is used where it stands.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Any other start, such as a JSON null or an array, returns null. skipChildren moves past
        // an array so the caller's stream stays aligned.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass starts on a FIELD_NAME token, and the nextToken below steps onto its value.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Skips any nested object or array value that parseField did not consume, such as one
            // under an unknown key, so the next nextToken lands on the next key or the closing
            // brace. It does nothing for scalar values.
            jsonParser.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: Event, fieldName: String?, jsonParser: JsonParser) {
        // The literal is the receiver of equals, so a null fieldName matches no branch. Jackson's
        // valueAsLong and valueAsInt return 0 for values they cannot convert, such as null.
        // getValueAsString(null) leaves strings null in that case.
        if ("clip_length".equals(fieldName)) {
            instance.clipLengthSeconds = jsonParser.valueAsLong
        } else if ("clip_name".equals(fieldName)) {
            instance.clipName = jsonParser.getValueAsString(null)
        } else if ("clip_time".equals(fieldName)) {
            instance.clipTime = jsonParser.getValueAsString(null)
        } else if ("clips_in_fabric".equals(fieldName)) {
            instance.clipsInFabric = jsonParser.valueAsLong
        } else if ("device_id".equals(fieldName)) {
            instance.deviceId = jsonParser.valueAsLong
        } else if ("device_name".equals(fieldName)) {
            instance.deviceName = jsonParser.getValueAsString(null)
        } else if ("event_time".equals(fieldName)) {
            instance.eventTime = jsonParser.getValueAsString(null)
        } else if ("id".equals(fieldName)) {
            instance.id = jsonParser.getValueAsString(null)
        } else if ("message".equals(fieldName)) {
            instance.message = jsonParser.getValueAsString(null)
        } else if ("thumbnail_name".equals(fieldName)) {
            instance.thumbnailName = jsonParser.getValueAsString(null)
        } else if ("timestamp".equals(fieldName)) {
            instance.timestamp = jsonParser.getValueAsString(null)
        } else if ("event_type".equals(fieldName)) {
            instance.type = jsonParser.valueAsInt
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: Event, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // When this is false, only the fields are written, into an object the caller has already
        // opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Numbers are always written, so an unset numeric field is emitted as 0. After a round
        // trip, missing strings stay missing but missing numbers come back as 0.
        jsonGenerator.writeNumberField("clip_length", `object`.clipLengthSeconds)
        if (`object`.clipName != null) {
            jsonGenerator.writeStringField("clip_name", `object`.clipName)
        }
        if (`object`.clipTime != null) {
            jsonGenerator.writeStringField("clip_time", `object`.clipTime)
        }
        jsonGenerator.writeNumberField("clips_in_fabric", `object`.clipsInFabric)
        jsonGenerator.writeNumberField("device_id", `object`.deviceId)
        if (`object`.deviceName != null) {
            jsonGenerator.writeStringField("device_name", `object`.deviceName)
        }
        if (`object`.eventTime != null) {
            jsonGenerator.writeStringField("event_time", `object`.eventTime)
        }
        if (`object`.id != null) {
            jsonGenerator.writeStringField("id", `object`.id)
        }
        if (`object`.message != null) {
            jsonGenerator.writeStringField("message", `object`.message)
        }
        if (`object`.thumbnailName != null) {
            jsonGenerator.writeStringField("thumbnail_name", `object`.thumbnailName)
        }
        if (`object`.timestamp != null) {
            jsonGenerator.writeStringField("timestamp", `object`.timestamp)
        }
        jsonGenerator.writeNumberField("event_type", `object`.type)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
