/*
 * Maps DeleteDVRClipResponse to and from a JSON object holding one boolean, success. It uses
 * Jackson streaming calls in the same parse, parseField and serialize sequence as the other clip
 * mappers.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `DeleteDVRClipResponse$$JsonObjectMapper` : JsonMapper<DeleteDVRClipResponse>() {

    override fun parse(jsonParser: JsonParser): DeleteDVRClipResponse? {
        val instance = DeleteDVRClipResponse()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // A top-level value that is not an object is skipped and returns null, not a result with
        // success false.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: DeleteDVRClipResponse?, fieldName: String?, jsonParser: JsonParser) {
        // JSON true sets success, and other values go through Jackson's boolean conversion.
        when (fieldName) {
            "success" -> instance!!.success = jsonParser.valueAsBoolean
        }
    }

    override fun serialize(`object`: DeleteDVRClipResponse?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        `object`!!
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // success is always written, so a default instance serializes with success false.
        jsonGenerator.writeBooleanField("success", `object`.success)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

}
