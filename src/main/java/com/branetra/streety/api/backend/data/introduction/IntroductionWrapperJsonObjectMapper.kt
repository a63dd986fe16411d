/*
 * Reads and writes an IntroductionWrapper whose only key, introduction, is parsed and written by
 * the Introduction mapper. Any other key is skipped, and a missing or null introduction leaves the
 * property null.
 */
package com.branetra.streety.api.backend.data.introduction

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `IntroductionWrapper$$JsonObjectMapper` : JsonMapper<IntroductionWrapper>() {
    companion object {
        /**
         * The Introduction mapper is looked up once and reused for every call.
         */
        private val COM_BRANETRA_STREETY_API_BACKEND_DATA_INTRODUCTION_INTRODUCTION__JSONOBJECTMAPPER: JsonMapper<Introduction> = LoganSquare.mapperFor(Introduction::class.java)
    }

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): IntroductionWrapper? {
        val `object` = IntroductionWrapper()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // A non-object input is skipped and returns null rather than an empty wrapper.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(`object`, fieldName, jsonParser)
            // Skips nested values of unrecognised keys; after the Introduction mapper has read its
            // object, this does nothing.
            jsonParser.skipChildren()
        }
        return `object`
    }

    @Throws(IOException::class)
    override fun parseField(`object`: IntroductionWrapper, fieldName: String?, jsonParser: JsonParser) {
        if ("introduction" == fieldName) {
            // A JSON null here makes the nested parse return null, so introduction stays null.
            `object`.introduction = COM_BRANETRA_STREETY_API_BACKEND_DATA_INTRODUCTION_INTRODUCTION__JSONOBJECTMAPPER.parse(jsonParser)
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: IntroductionWrapper, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A null introduction writes no key, so the result is an empty object when the braces are
        // requested.
        if (`object`.introduction != null) {
            jsonGenerator.writeFieldName("introduction")
            COM_BRANETRA_STREETY_API_BACKEND_DATA_INTRODUCTION_INTRODUCTION__JSONOBJECTMAPPER.serialize(`object`.introduction, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
