/*
 * Converts CameraClipResponse to and from JSON with a streaming Jackson parser and generator.
 * parse walks the object key by key and hands each value to parseField, which sets the matching
 * property and ignores unknown keys. serialize writes the keys in alphabetical order and leaves
 * out null properties. It passes the nested owner to the Neighbor mapper and the start time to
 * ZonedDateTimeConverter, both held in the companion.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.data.Neighbor
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter

// LoganSquare resolves this mapper by its class name
class `CameraClipResponse$$JsonObjectMapper` : JsonMapper<CameraClipResponse>() {

    companion object {
        protected val zonedDateTimeConverter = ZonedDateTimeConverter()
        /**
         * Looked up once, when the companion is initialised, and reused by every parse and
         * serialize call.
         */
        private val neighborMapper = LoganSquare.mapperFor(Neighbor::class.java)
    }

    override fun parse(jsonParser: JsonParser): CameraClipResponse? {
        val instance = CameraClipResponse()
        // At the top of a document the parser has not read a token yet, so it is advanced once.
        // When this is called for a nested value, the parser already sits on it.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // A JSON null or any non-object value yields null, and nested content is skipped so the
        // caller's parser stays in step.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            // Moves from the key onto its value, which is where parseField expects the parser to
            // be.
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // If parseField left a nested object or array unread, as happens for an unknown key,
            // this skips to its end so the next loop step lands on a key.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: CameraClipResponse, fieldName: String?, jsonParser: JsonParser) {
        if ("clipEventType" == fieldName) {
            // A JSON null becomes null rather than 0; otherwise Jackson coerces the value, so "12"
            // reads as 12.
            instance.clipEventType = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.valueAsInt
            else null
        } else if ("clipFileName" == fieldName) {
            instance.clipFileName = jsonParser.getValueAsString(null)
        } else if ("clipId" == fieldName) {
            instance.clipId = jsonParser.getValueAsString(null)
        } else if ("clipLength" == fieldName) {
            instance.clipLength = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.valueAsInt
            else null
        } else if ("ownerNeighbor" == fieldName) {
            instance.ownerNeighbor = neighborMapper.parse(jsonParser)
        } else if ("platformCameraId" == fieldName) {
            instance.platformCameraId = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.valueAsInt
            else null
        } else if ("startTime" == fieldName) {
            instance.startTime = zonedDateTimeConverter.parse(jsonParser)
        } else if ("swCameraUuid" == fieldName) {
            instance.streetyCameraId = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(instance: CameraClipResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (instance.clipEventType != null) {
            jsonGenerator.writeNumberField("clipEventType", instance.clipEventType!!)
        }
        if (instance.clipFileName != null) {
            jsonGenerator.writeStringField("clipFileName", instance.clipFileName)
        }
        if (instance.clipId != null) {
            jsonGenerator.writeStringField("clipId", instance.clipId)
        }
        if (instance.clipLength != null) {
            jsonGenerator.writeNumberField("clipLength", instance.clipLength!!)
        }
        if (instance.ownerNeighbor != null) {
            jsonGenerator.writeFieldName("ownerNeighbor")
            neighborMapper.serialize(instance.ownerNeighbor!!, jsonGenerator, true)
        }
        if (instance.platformCameraId != null) {
            jsonGenerator.writeNumberField("platformCameraId", instance.platformCameraId!!)
        }
        // Called even when startTime is null, so whether the key is written in that case is up to
        // the converter.
        zonedDateTimeConverter.serialize(instance.startTime, "startTime", true, jsonGenerator)
        if (instance.streetyCameraId != null) {
            jsonGenerator.writeStringField("swCameraUuid", instance.streetyCameraId)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
