/*
 * Converts SharedAccessResponse to and from JSON through Jackson's streaming API. parse walks one
 * object's fields and hands each to parseField, which reads hwid as a string and passes
 * access_token to a cached SharedAccessToken mapper; serialize writes both keys back, leaving out
 * null ones.
 */
package com.branetra.smsdk.network.dto.sharedaccess

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * [JsonMapper] implementation for [SharedAccessResponse]
 *
 */
class `SharedAccessResponse$$JsonObjectMapper` : JsonMapper<SharedAccessResponse>() {

    /**
     * Looked up once per class load and shared by every instance of this mapper.
     */
    companion object {
        // Cache the nested mapper for the token field
        private val sharedAccessTokenMapper =
                LoganSquare.mapperFor(SharedAccessToken::class.java)
    }


    override fun parse(parser: JsonParser): SharedAccessResponse? {
        val instance = SharedAccessResponse()

        if (parser.currentToken == null) {
            parser.nextToken()
        }

        // Any non-object value, such as JSON null or an array, is skipped whole and yields null.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // Skips any value parseField left unread, like an unknown nested object; on scalars
            // and closing tokens it does nothing.
            parser.skipChildren()
        }

        return instance
    }

    override fun parseField(instance: SharedAccessResponse, fieldName: String?, parser: JsonParser) {
        if ("hwid".equals(fieldName)) {
            instance.hardwareId = parser.getValueAsString(null)
        } else if ("access_token".equals(fieldName)) {
            instance.token = sharedAccessTokenMapper.parse(parser)
        }
    }


    override fun serialize(`object`: SharedAccessResponse?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        // A null object throws here; with hwid null only access_token is written.
        if (`object`!!.hardwareId != null) {
            jsonGenerator.writeStringField("hwid", `object`.hardwareId)
        }

        if (`object`.token != null) {
            jsonGenerator.writeFieldName("access_token")
            sharedAccessTokenMapper.serialize(`object`.token, jsonGenerator, true)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

}
