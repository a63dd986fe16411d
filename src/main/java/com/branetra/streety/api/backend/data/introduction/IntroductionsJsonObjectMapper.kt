/*
 * Converts Introductions to and from JSON with Jackson's streaming parser and generator. parse
 * walks the object's fields and hands each one to parseField, which fills the list by passing
 * every array element to the shared Introduction mapper. serialize writes the list back the same
 * way. Nulls in the list survive parsing but are dropped on output.
 */
package com.branetra.streety.api.backend.data.introduction

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Introductions$$JsonObjectMapper` : JsonMapper<Introductions>() {
    companion object {
        /**
         * Looked up once and shared by every parse and serialize call for the array elements.
         */
        private val introductionMapper: JsonMapper<Introduction> = LoganSquare.mapperFor(Introduction::class.java)
    }
    
    override fun parse(jp: JsonParser): Introductions? {
        val instance = Introductions()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // A value that is not an object, such as a bare array or JSON null, yields null instead of
        // an empty instance.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // Skips the nested content of unknown fields. After a known array is read the parser
            // sits on END_ARRAY, so this does nothing there.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: Introductions, fieldName: String?, jp: JsonParser) {
        if ("introductions" == fieldName) {
            if (jp.currentToken == JsonToken.START_ARRAY) {
                val introductionsTemp = ArrayList<Introduction?>()
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    var introductionsItem : Introduction?
                    introductionsItem = introductionMapper.parse(jp)
                    // null entries are kept in the list
                    introductionsTemp.add(introductionsItem)
                }
                instance.introductions = introductionsTemp as List<Introduction>
            } else {
                // A JSON null or any value that is not an array clears the list.
                instance.introductions = null
            }
        }
    }

    override fun serialize(introductions: Introductions, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        introductions.let {
            if (writeStartAndEnd) {
                jsonGenerator.writeStartObject()
            }

            it.introductions?.let {
                jsonGenerator.writeFieldName("introductions")

                jsonGenerator.writeStartArray()

                it.forEach {
                    if (it != null) {
                        introductionMapper.serialize(it, jsonGenerator, true)
                    }
                }

                jsonGenerator.writeEndArray()
            }

            if (writeStartAndEnd) {
                jsonGenerator.writeEndObject()
            }
        }
    }

}
