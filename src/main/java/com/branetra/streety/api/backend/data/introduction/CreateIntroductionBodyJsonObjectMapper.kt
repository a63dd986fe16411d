/*
 * Reads and writes CreateIntroductionBody as JSON, mapping message and targetNeighborIds to the
 * keys message and neighborResidenceIds. parse steps through the top-level object, passes each
 * field value to parseField, and then skips whatever nested content was left unread. serialize
 * writes only the non-null fields, so a body with both fields null becomes {}.
 */
package com.branetra.streety.api.backend.data.introduction

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `CreateIntroductionBody$$JsonObjectMapper` : JsonMapper<CreateIntroductionBody>() {
    override fun parse(jp: JsonParser): CreateIntroductionBody? {
        val instance = CreateIntroductionBody()
        // A parser that has not been read yet has no current token, so it is moved onto the first
        // one.
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken != JsonToken.START_OBJECT) {
            // Anything other than an object is skipped entirely, and parse returns null.
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // This has no effect after a fully read array; for an unknown key holding an object or
            // array, it moves past that value.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: CreateIntroductionBody, fieldName: String?, jp: JsonParser) {
        if ("message".equals(fieldName)) {
            // A number or boolean message becomes its text, and a JSON null leaves message null.
            instance.message = jp.getValueAsString(null)
        } else if ("neighborResidenceIds".equals(fieldName)) {
            if (jp.currentToken == JsonToken.START_ARRAY) {
                val list = ArrayList<String>()
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    // Each element is stored as text; a JSON null element is stored as null.
                    list.add(jp.getValueAsString(null))
                }
                instance.targetNeighborIds = list
            } else {
                // A missing array (JSON null or a scalar) sets the field to null, not to an empty
                // list.
                instance.targetNeighborIds = null
            }
        }
    }

    override fun serialize(`object`: CreateIntroductionBody, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        // A null message is left out of the output instead of being written as a JSON null.
        if (`object`.message != null) {
            jgen.writeStringField("message", `object`.message)
        }
        val targetNeighborIds = `object`.targetNeighborIds
        if (targetNeighborIds != null) {
            jgen.writeFieldName("neighborResidenceIds")
            jgen.writeStartArray()
            // parsed lists may hold nulls, which are skipped
            for (neighborId: String? in targetNeighborIds) {
                if (neighborId != null) {
                    jgen.writeString(neighborId)
                }
            }
            jgen.writeEndArray()
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
