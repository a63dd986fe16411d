/*
 * Reads and writes AuthenticationResponse for LoganSquare as a JSON object with one string field,
 * "response". parse walks the object's fields and hands each one to parseField, which sets
 * response; serialize writes response back and leaves it out when null.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException

class `AuthenticationResponse$$JsonObjectMapper` : JsonMapper<AuthenticationResponse>() {

    @Throws(IOException::class)
    override fun parse(jp: JsonParser): AuthenticationResponse? {
        val instance = AuthenticationResponse()
        // A parser that has not been advanced yet has no current token, so it takes one step. A
        // parser already placed on an object starts from there.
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
            // Unknown fields and any nested value left unread are skipped here, so
            // {"response":"ok","x":{"a":1}} yields response "ok".
            jp.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: AuthenticationResponse, fieldName: String?, jp: JsonParser) {
        if ("response" == fieldName) {
            instance.response = jp.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(
        authenticationResponse: AuthenticationResponse,
        jgen: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        // When writeStartAndEnd is false, only the field is written, into an object the caller has
        // already opened.
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        if (authenticationResponse.response != null) {
            jgen.writeStringField("response", authenticationResponse.response)
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
