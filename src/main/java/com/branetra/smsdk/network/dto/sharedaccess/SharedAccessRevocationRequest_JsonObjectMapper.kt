/*
 * Reads and writes SharedAccessRevocationRequest as JSON via Jackson's streaming API. parse
 * requires an opening brace and feeds each field to parseField, which keeps only access_token_id;
 * serialize writes that id only when it is set.
 */
package com.branetra.smsdk.network.dto.sharedaccess

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * [JsonMapper] implementation for [SharedAccessRevocationRequest]
 *
 */
class `SharedAccessRevocationRequest$$JsonObjectMapper` : JsonMapper<SharedAccessRevocationRequest>() {

    override fun parse(parser: JsonParser): SharedAccessRevocationRequest? {
        val instance = SharedAccessRevocationRequest()

        if (parser.currentToken == null) {
            parser.nextToken()
        }

        // A non-object value returns null after its contents are skipped, so the parser stays past
        // that value.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }

        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }

        return instance
    }

    override fun parseField(instance: SharedAccessRevocationRequest, fieldName: String?, parser: JsonParser) {
        if ("access_token_id".equals(fieldName)) {
            // getValueAsString(null) gives null for JSON null or a nested structure, and text for
            // numbers or booleans.
            instance.tokenId = parser.getValueAsString(null)
        }
    }


    override fun serialize(`object`: SharedAccessRevocationRequest?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // When false, the caller owns the enclosing braces, and only the field is written.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        if (`object`!!.tokenId != null) {
            jsonGenerator.writeStringField("access_token_id", `object`.tokenId)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

}
