/*
 * Converts CameraWhitelistRequest to and from a JSON object whose only known key, swCameraUUIDs,
 * holds an array of strings. parse checks for an object and passes each field to parseField, which
 * builds a fresh list from the array elements. serialize writes the list back as an array when it
 * is set.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.ArrayList

class `CameraWhitelistRequest$$JsonObjectMapper` : JsonMapper<CameraWhitelistRequest>() {
    override fun parse(jp: JsonParser): CameraWhitelistRequest? {
        val instance = CameraWhitelistRequest()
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
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: CameraWhitelistRequest, fieldName: String?, jp: JsonParser) {
        when (fieldName) {
        // ## swCameraUUIDs
            "swCameraUUIDs" -> if (jp.currentToken == JsonToken.START_ARRAY) {
                val collection0 = ArrayList<String?>()
                var temp0: String?
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    temp0 = jp.getValueAsString(null)
                    collection0.add(temp0)
                }
                // An empty array [] gives an empty list, not null.
                instance.swCameraUUIDs = collection0
            } else {
                instance.swCameraUUIDs = null
            }
        }
    }

    override fun serialize(instance: CameraWhitelistRequest, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        // ## swCameraUUIDs
        if (instance.swCameraUUIDs != null) {
            jgen.writeFieldName("swCameraUUIDs")
            jgen.writeStartArray()
            for (element0 in instance.swCameraUUIDs!!) {
                // Null entries are dropped on output, so the list ["a",null,"b"] is written as
                // ["a","b"] and is no longer the same list when read back.
                if (element0 != null) {
                    jgen.writeString(element0 as String)
                }
            }
            jgen.writeEndArray()
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
