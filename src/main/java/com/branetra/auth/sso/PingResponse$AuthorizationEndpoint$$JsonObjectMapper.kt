/*
 * Reads and writes the single authorization_endpoint string of PingResponse.AuthorizationEndpoint
 * as JSON: parse walks an object field by field, parseField keeps only that key, and serialize
 * writes it back only when it is not null.
 */
package com.branetra.auth.sso

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare resolves this mapper by its binary class name.
class `PingResponse$AuthorizationEndpoint$$JsonObjectMapper` : JsonMapper<PingResponse.AuthorizationEndpoint>() {
    override fun parse(parser: JsonParser): PingResponse.AuthorizationEndpoint? {
        val instance = PingResponse.AuthorizationEndpoint()
        // A fresh parser has no current token yet, so it is advanced once before checking for an
        // object start.
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // A value that is not an object is skipped and yields null rather than an empty instance.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // Skips nested arrays or objects under unknown keys, so the loop stays at the object's
            // own level.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: PingResponse.AuthorizationEndpoint, fieldName: String?, parser: JsonParser) {
        if ("authorization_endpoint" == fieldName) {
            instance.endpoint = parser.getValueAsString(null)
        }

    }

    override fun serialize(`object`: PingResponse.AuthorizationEndpoint, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        if (`object`.endpoint != null) {
            generator.writeStringField("authorization_endpoint", `object`.endpoint)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
