/*
 * Reads and writes DVRClipShareResponse as a JSON object using Jackson streaming. parse walks each
 * field of the object and passes its value to parseField, and serialize emits only the links that
 * are set.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `DVRClipShareResponse$$JsonObjectMapper` : JsonMapper<DVRClipShareResponse>() {

    override fun parse(jsonParser: JsonParser): DVRClipShareResponse? {
        val instance = DVRClipShareResponse()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Any top-level value other than an object is skipped and gives null.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Skips nested objects or arrays so the loop resumes at the next field name.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: DVRClipShareResponse?, fieldName: String?, jsonParser: JsonParser) {
        // getValueAsString(null) leaves a link null when its JSON value is null, and unknown keys
        // are ignored.
        when (fieldName) {
            "direct_link" -> instance!!.directLink = jsonParser.getValueAsString(null)
            "link" -> instance!!.link = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(`object`: DVRClipShareResponse?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // A null object fails here with a NullPointerException before any output is written.
        `object`!!
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.directLink != null) {
            jsonGenerator.writeStringField("direct_link", `object`.directLink)
        }
        if (`object`.link != null) {
            jsonGenerator.writeStringField("link", `object`.link)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

}
