/*
 * Converts VideoShareIdResponse to and from JSON with Jackson's streaming parser and generator.
 * parse walks the top-level object one field at a time and hands each value to parseField, which
 * fills addedShareIds only for the videoShareIds key and ignores every other key. serialize writes
 * that key back, and leaves it out when the list is null.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `VideoShareIdResponse$$JsonObjectMapper` : JsonMapper<VideoShareIdResponse>() {
    override fun parse(jp: JsonParser): VideoShareIdResponse? {
        val instance = VideoShareIdResponse()
        // A parser that has not been read yet has no current token, so it is advanced once before
        // the start-of-object check.
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken != JsonToken.START_OBJECT) {
            // A top-level value that is not an object, such as an array or a string, is skipped
            // whole, and the caller gets null rather than an empty instance.
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // For an unknown key holding an object or array, this jumps to its matching end, so
            // the loop resumes at the next field name.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: VideoShareIdResponse, fieldName: String?, jp: JsonParser) {
        if ("videoShareIds".equals(fieldName)) {
            if (jp.currentToken == JsonToken.START_ARRAY) {
                val list = ArrayList<String>()
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    // Numbers and booleans come back as their text, and a JSON null adds a null
                    // element.
                    list.add(jp.getValueAsString(null))
                }
                instance.addedShareIds = list
            } else {
                // A JSON null or any non-array value sets the list to null.
                instance.addedShareIds = null
            }
        }
    }

    override fun serialize(`object`: VideoShareIdResponse, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        // With false, only the fields are written, into an object the caller has already opened.
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        val addedShareIds = `object`.addedShareIds
        if (addedShareIds != null) {
            jgen.writeFieldName("videoShareIds")
            jgen.writeStartArray()
            // parsed lists may hold nulls, which are skipped
            for (shareId: String? in addedShareIds) {
                if (shareId != null) {
                    jgen.writeString(shareId)
                }
            }
            jgen.writeEndArray()
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
