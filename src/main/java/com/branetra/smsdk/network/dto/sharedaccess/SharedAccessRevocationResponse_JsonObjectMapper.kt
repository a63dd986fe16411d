/*
 * Maps SharedAccessRevocationResponse to and from JSON through Jackson's streaming API. parse
 * fills revoked and access_token_id field by field through parseField, starting from the defaults
 * false and null; serialize writes the id when present and revoked always.
 */
package com.branetra.smsdk.network.dto.sharedaccess

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * [JsonMapper] implementation for [SharedAccessRevocationResponse]
 *
 */
class `SharedAccessRevocationResponse$$JsonObjectMapper` : JsonMapper<SharedAccessRevocationResponse>() {

    override fun parse(parser: JsonParser): SharedAccessRevocationResponse? {
        val instance = SharedAccessRevocationResponse()

        if (parser.currentToken == null) {
            parser.nextToken()
        }

        // Non-object input is skipped and gives null rather than an instance holding the defaults.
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

    override fun parseField(instance: SharedAccessRevocationResponse, fieldName: String?, parser: JsonParser) {
        if ("access_token_id".equals(fieldName)) {
            instance.accessTokenId = parser.getValueAsString(null)
        } else if ("revoked".equals(fieldName)) {
            // true, a non-zero integer or the string "true" give true; anything else, including
            // JSON null, gives false.
            instance.revoked = parser.valueAsBoolean
        }
    }


    override fun serialize(`object`: SharedAccessRevocationResponse?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        if (`object`!!.accessTokenId != null) {
            jsonGenerator.writeStringField("access_token_id", `object`.accessTokenId)
        }

        // revoked is never omitted, so revoked=false with accessTokenId=null serializes as
        // {"revoked":false}.
        jsonGenerator.writeBooleanField("revoked", `object`.revoked)

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

}
