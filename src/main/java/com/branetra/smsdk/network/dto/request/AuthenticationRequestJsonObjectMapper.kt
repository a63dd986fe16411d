/*
 * Reads and writes AuthenticationRequest as JSON through Jackson's streaming parser and generator.
 * parse steps through the object's tokens and passes each value to parseField, which sets the
 * matching property. serialize emits the two properties and leaves out any that is null.
 */
package com.branetra.smsdk.network.dto.request

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException

// LoganSquare resolves mappers by the "$$JsonObjectMapper" class name suffix.
class `AuthenticationRequest$$JsonObjectMapper` : JsonMapper<AuthenticationRequest>() {

    @Throws(IOException::class)
    override fun parse(parser: JsonParser): AuthenticationRequest? {
        // Starts empty, so any key missing from the input stays null.
        val request = AuthenticationRequest()
        // At top level no token has been read yet, so advance to the first one.
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // Input that is not an object, such as an array or a bare string, is skipped whole and
        // yields null.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            // Moves from the field name to its value before parseField reads it.
            parser.nextToken()

            parseField(request, fieldName, parser)
            // Skips a nested object or array left under an unknown or non-string key, so the next
            // pass lands on a field name; on scalars it does nothing.
            parser.skipChildren()
        }
        return request
    }

    @Throws(IOException::class)
    override fun parseField(request: AuthenticationRequest, fieldName: String?, parser: JsonParser) {
        // Unknown keys are ignored, and a non-scalar value becomes null.
        when {
            "password".equals(fieldName) -> request.password = parser.getValueAsString(null)
            "username".equals(fieldName) -> request.username = parser.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(request: AuthenticationRequest, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        // Passing false lets a caller write these fields into an object it has already opened.
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }

        if (request.password != null) {
            generator.writeStringField("password", request.password)
        }
        if (request.username != null) {
            generator.writeStringField("username", request.username)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
