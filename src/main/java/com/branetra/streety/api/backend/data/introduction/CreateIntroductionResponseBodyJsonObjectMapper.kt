/*
 * Maps CreateIntroductionResponseBody to and from JSON using the single key responseStatus. parse
 * reads the top-level object and lets parseField pick out that key, skipping all other keys.
 * serialize omits the key when response is null.
 */
package com.branetra.streety.api.backend.data.introduction

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `CreateIntroductionResponseBody$$JsonObjectMapper` : JsonMapper<CreateIntroductionResponseBody>() {
    override fun parse(jp: JsonParser): CreateIntroductionResponseBody? {
        val instance = CreateIntroductionResponseBody()
        // A parser that has not been read yet needs one advance before its token can be checked.
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken != JsonToken.START_OBJECT) {
            // A top-level value that is not an object is skipped, and null is returned.
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // Skips nested values under keys that parseField ignored.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: CreateIntroductionResponseBody, fieldName: String?, jp: JsonParser) {
        if ("responseStatus".equals(fieldName)) {
            // A number or boolean status is stored as its text, and a JSON null leaves it null.
            instance.response = jp.getValueAsString(null)
        }
    }

    override fun serialize(`object`: CreateIntroductionResponseBody, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        // When response is null, writeStartAndEnd true produces {}.
        if (`object`.response != null) {
            jgen.writeStringField("responseStatus", `object`.response)
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
