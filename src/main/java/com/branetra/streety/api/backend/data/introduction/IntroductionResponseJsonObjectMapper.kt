/*
 * Reads and writes IntroductionResponse as a JSON object. parse walks the object's keys and passes
 * each value to parseField. parseField fills the status from responseStatus and the time from
 * creationTime through the shared converter. serialize writes those two keys back.
 */
package com.branetra.streety.api.backend.data.introduction

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter
import java.io.IOException

class `IntroductionResponse$$JsonObjectMapper` : JsonMapper<IntroductionResponse>() {
    companion object {
        protected val COM_BRANETRA_STREETY_API_BACKEND_NETWORK_CONVERTER_ZONEDDATETIMECONVERTER: ZonedDateTimeConverter = ZonedDateTimeConverter()
    }

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): IntroductionResponse? {
        val `object` = IntroductionResponse()
        // Advances a fresh parser onto its first token; when called from the Introduction mapper,
        // the parser already sits on the value.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // A JSON null or non-object value for response yields null after being skipped.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Unknown keys fall through parseField unread, and skipChildren then jumps over their
        // nested content so the loop stays on key boundaries.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(`object`, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return `object`
    }

    @Throws(IOException::class)
    override fun parseField(`object`: IntroductionResponse, fieldName: String?, jsonParser: JsonParser) {
        if ("creationTime" == fieldName) {
            `object`.creationTime = COM_BRANETRA_STREETY_API_BACKEND_NETWORK_CONVERTER_ZONEDDATETIMECONVERTER.parse(jsonParser)
        } else if ("responseStatus" == fieldName) {
            // The JSON key responseStatus is stored in the property named response.
            `object`.response = jsonParser.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: IntroductionResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // When false, the caller owns the surrounding braces.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Called even when creationTime is null; responseStatus below is omitted when null.
        COM_BRANETRA_STREETY_API_BACKEND_NETWORK_CONVERTER_ZONEDDATETIMECONVERTER.serialize(`object`.creationTime, "creationTime", true, jsonGenerator)
        if (`object`.response != null) {
            jsonGenerator.writeStringField("responseStatus", `object`.response)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
