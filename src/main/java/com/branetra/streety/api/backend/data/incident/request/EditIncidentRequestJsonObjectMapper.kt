/*
 * Reads and writes an EditIncidentRequest with Jackson's streaming API, and only the body key is
 * read. parse checks that the input starts as an object, then hands each key to parseField.
 * serialize leaves out body when it is null.
 */
package com.branetra.streety.api.backend.data.incident.request

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `EditIncidentRequest$$JsonObjectMapper` : JsonMapper<EditIncidentRequest>() {

    override fun parse(jp: JsonParser): EditIncidentRequest? {
        val instance = EditIncidentRequest()
        // A parser that has not started yet is moved onto its first token.
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // Input that is not an object is skipped and gives null.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // This skips the nested value of any key other than body, so the next token read is a
            // field name again.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: EditIncidentRequest, fieldName: String?, jp: JsonParser) {
        // getValueAsString(null) gives null when the value is not a string or a scalar, so "body":
        // {} leaves body null.
        when (fieldName) {
            "body" -> instance.body = jp.getValueAsString(null)
        }
    }

    override fun serialize(`object`: EditIncidentRequest, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A null body is left out rather than written as "body": null.
        if (`object`.body != null) {
            jsonGenerator.writeStringField("body", `object`.body)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }


}
