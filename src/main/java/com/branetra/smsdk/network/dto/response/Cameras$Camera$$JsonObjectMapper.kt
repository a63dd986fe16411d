/*
 * Reads and writes one Camera as a JSON object holding only its "Name", which maps to dvrName.
 * parse loops over the fields with parseField, and serialize writes the name only when it is set.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.smsdk.network.dto.response.Cameras.Camera

import java.io.IOException

class `Cameras$Camera$$JsonObjectMapper` : JsonMapper<Camera>() {

    @Throws(IOException::class)
    override fun parse(jp: JsonParser): Camera? {
        val instance = Camera()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken !== JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            jp.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: Camera, fieldName: String?, jp: JsonParser) {
        // Only "Name" is read; the other Camera properties never appear in the JSON.
        if ("Name" == fieldName) {
            instance.dvrName = jp.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(camera: Camera, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        // The Cameras mapper passes true here, so each element comes out as its own object, for
        // example {"Name":"Video-17"}.
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        if (camera.dvrName != null) {
            jgen.writeStringField("Name", camera.dvrName)
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
