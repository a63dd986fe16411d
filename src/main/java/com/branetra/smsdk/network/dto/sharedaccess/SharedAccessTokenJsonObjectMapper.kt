/*
 * Converts a whole shared-access token to and from JSON, reading id, created_at and options and
 * ignoring any other key. Each key of the top-level object passes through parseField. The options
 * object is handed to the options mapper, which uses the camera mapper, which in turn uses the
 * TimeRange mapper, so one parse call fills the whole tree. serialize writes the same keys back
 * and skips the null ones.
 */
package com.branetra.smsdk.network.dto.sharedaccess

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `SharedAccessToken$$JsonObjectMapper` : JsonMapper<SharedAccessToken>() {
    override fun parse(jsonParser: JsonParser): SharedAccessToken? {
        val instance = SharedAccessToken()
        var token = jsonParser.currentToken
        // Advance to the first token if the parser hasn't been started yet.
        if (token == null) {
            token = jsonParser.nextToken()
        }
        // A non-object input returns null rather than an empty token.
        if (token != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Steps over the object or array value of any key that parseField did not consume.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: SharedAccessToken, fieldName: String?, jsonParser: JsonParser) {
        if ("created_at" == fieldName) {
            instance.creationTime = jsonParser.valueAsLong
        } else if ("id" == fieldName) {
            // With a null default, a value that is not a scalar leaves id null.
            instance.id = jsonParser.getValueAsString(null)
        } else if ("options" == fieldName) {
            instance.options = options.parse(jsonParser)
        }
    }

    override fun serialize(`object`: SharedAccessToken, jsonGenerator: JsonGenerator, writeStartAndEndObject: Boolean) {
        if (writeStartAndEndObject) {
            jsonGenerator.writeStartObject()
        }
        // created_at is always written, so an unset time appears as 0.
        jsonGenerator.writeNumberField("created_at", `object`.creationTime)
        if (`object`.id != null) {
            jsonGenerator.writeStringField("id", `object`.id)
        }

        if (`object`.options != null) {
            jsonGenerator.writeFieldName("options")
            options.serialize(`object`.options, jsonGenerator, true)
        }
        if (writeStartAndEndObject) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {

        /**
         * Looked up once, when the companion is initialised, and shared by every parse and
         * serialize call.
         */
        private val options = LoganSquare.mapperFor(SharedAccessToken.SharedAccessTokenOptions::class.java)
    }
}
