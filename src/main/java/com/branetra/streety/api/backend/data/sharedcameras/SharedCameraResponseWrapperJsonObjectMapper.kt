/*
 * Maps SharedCameraResponseWrapper to and from JSON in the same streaming pattern as the camera
 * mapper. parse walks an object's keys, parseField keeps only sharedCameraToken, and serialize
 * writes that key back when it is set.
 */
package com.branetra.streety.api.backend.data.sharedcameras

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by its class name.
class `SharedCameraResponseWrapper$$JsonObjectMapper`: JsonMapper<SharedCameraResponseWrapper>() {
    override fun parse(parser: JsonParser): SharedCameraResponseWrapper? {
        val instance = SharedCameraResponseWrapper()
        // Advances past the empty starting state of a fresh parser.
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        if (parser.getCurrentToken() !== JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // Skips any nested value left unread, since parseField consumes only a scalar value.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: SharedCameraResponseWrapper?, fieldName: String?, parser: JsonParser) {
        if ("sharedCameraToken".equals(fieldName)) {
            // getValueAsString(null) yields null for a JSON null or for a nested object or array.
            instance!!.sharedCameraToken = parser.getValueAsString(null)
        }
    }

    override fun serialize(instance: SharedCameraResponseWrapper?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A null token leaves the key out entirely rather than writing a JSON null.
        if (instance!!.sharedCameraToken != null) {
            jsonGenerator.writeStringField("sharedCameraToken", instance.sharedCameraToken)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
