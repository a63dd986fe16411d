/*
 * Converts CameraClipsWrapper to and from JSON and uses the CameraClipResponse mapper for each
 * array element. parse steps through the object's keys the same way the clip mapper does.
 * parseField fills the list only when cameraClips holds an array.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare resolves this mapper by its class name
class `CameraClipsWrapper$$JsonObjectMapper` : JsonMapper<CameraClipsWrapper>() {
    companion object {
        private val cameraClipResponseMapper = LoganSquare.mapperFor(CameraClipResponse::class.java)
    }

    override fun parse(jsonParser: JsonParser): CameraClipsWrapper? {
        val instance = CameraClipsWrapper()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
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

    override fun parseField(instance: CameraClipsWrapper, fieldName: String?, jsonParser: JsonParser) {
        if ("cameraClips" == fieldName) {
            // Any other value, such as null, sets the list to null; an object here is skipped
            // afterwards by parse.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {

                val collection = ArrayList<CameraClipResponse>()
                // Each nextToken puts the parser on an element's first token, so [{...},{...}]
                // gives two clips. The loop ends on END_ARRAY, which parse's skipChildren leaves
                // alone.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY)
                    collection.add(cameraClipResponseMapper.parse(jsonParser))
                instance.cameraClips = collection
            } else
                instance.cameraClips = null
        }
    }

    override fun serialize(instance: CameraClipsWrapper, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd)
            jsonGenerator.writeStartObject()

        // A null list leaves the key out entirely, while an empty list is written as [].
        if (instance.cameraClips != null) {
            jsonGenerator.writeFieldName("cameraClips")
            jsonGenerator.writeStartArray()
            for (cameraClip in instance.cameraClips!!) {
                if (cameraClip != null)
                    // Passing true makes the clip mapper write each element's own braces.
                    cameraClipResponseMapper.serialize(cameraClip, jsonGenerator, true)
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEnd)
            jsonGenerator.writeEndObject()
    }

}
