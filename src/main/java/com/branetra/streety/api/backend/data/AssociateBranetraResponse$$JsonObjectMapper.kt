/*
 * Converts AssociateBranetraResponse to and from a JSON object whose only known key is
 * WWW-Authenticate, which fills the headers property. This mapper reads and writes JSON body
 * content only; it does not touch HTTP headers. parse checks for an object, then sends each field
 * to parseField. serialize writes the value back when present.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `AssociateBranetraResponse$$JsonObjectMapper` : JsonMapper<AssociateBranetraResponse>() {
    override fun parse(jp: JsonParser): AssociateBranetraResponse? {
        val instance = AssociateBranetraResponse()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // Input that is not an object is skipped and returns null.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // This skips any nested value left after parseField, so unknown keys and their
            // contents are passed over.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: AssociateBranetraResponse, fieldName: String?, jp: JsonParser) {
        when (fieldName) {
        // ## WWW-Authenticate
            "WWW-Authenticate" -> instance.headers = jp.getValueAsString(null)
        }
    }

    override fun serialize(instance: AssociateBranetraResponse, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        // ## WWW-Authenticate
        if (instance.headers != null) {
            // This runs only when headers is non-null; otherwise the key is omitted.
            jgen.writeStringField("WWW-Authenticate", instance.headers)
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
