/*
 * Maps BasicDVRResponse to and from a JSON object whose only known field is the string "response".
 * parse reads field by field through parseField and skips the rest, and serialize leaves the field
 * out when it is null.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException

class `BasicDVRResponse$$JsonObjectMapper` : JsonMapper<BasicDVRResponse>() {

    @Throws(IOException::class)
    override fun parse(jp: JsonParser): BasicDVRResponse? {
        val instance = BasicDVRResponse()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // Any value other than an object, such as an array or a bare string, is skipped whole and
        // gives null rather than an empty instance.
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
    override fun parseField(instance: BasicDVRResponse, fieldName: String?, jp: JsonParser) {
        if ("response" == fieldName) {
            // getValueAsString(null) gives null for a JSON null or for a nested object or array,
            // so response stays null in those cases.
            instance.response = jp.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(basicDVRResponse: BasicDVRResponse, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        if (basicDVRResponse.response != null) {
            jgen.writeStringField("response", basicDVRResponse.response)
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
