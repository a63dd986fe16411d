/*
 * Maps a JSON object of the form {"user": {...}} to and from UserWrapper. It uses the same
 * field-by-field loop as the User mapper and delegates the inner object to the User mapper fetched
 * once from LoganSquare. Any key other than "user" is ignored, and skipChildren discards its
 * object or array value.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `UserWrapper$$JsonObjectMapper` : JsonMapper<UserWrapper>() {

    companion object {

        private val userMapper = LoganSquare.mapperFor(User::class.java)
    }

    override fun parse(jsonParser: JsonParser): UserWrapper? {
        var instance = UserWrapper()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // A non-object value, for example a JSON null at the top level, yields null.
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

    override fun parseField(instance: UserWrapper, fieldName: String?, jsonParser: JsonParser) {
        if ("user" == fieldName) {
            // A JSON null here makes the User mapper return null, which leaves user null.
            instance.user = userMapper.parse(jsonParser)
        }
    }

    override fun serialize(`object`: UserWrapper, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A null user is omitted, so the output becomes an empty object {}.
        if (`object`.user != null) {
            jsonGenerator.writeFieldName("user")
            userMapper.serialize(`object`.user, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
