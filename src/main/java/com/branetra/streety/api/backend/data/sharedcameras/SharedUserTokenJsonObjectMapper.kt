/*
 * Maps SharedUserToken to and from JSON with Jackson's streaming API. parse loops over the keys,
 * and parseField reads accessToken as text and hands the neighbor object to the Neighbor mapper,
 * storing it as sharedUser. serialize writes each non-null field, accessToken first.
 */
package com.branetra.streety.api.backend.data.sharedcameras

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.data.Neighbor

@Suppress("DEPRECATION", "NAME_SHADOWING", "UNCHECKED_CAST")
class `SharedUserToken$$JsonObjectMapper` : JsonMapper<SharedUserToken>() {

    companion object {
        private val NEIGHBOR_MAPPER = LoganSquare.mapperFor<Neighbor>(Neighbor::class.java)
    }

    override fun parse(jp: JsonParser): SharedUserToken? {
        var instance = SharedUserToken()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken !== JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // Steps past an object or array under a key parseField doesn't read, so the loop
            // resumes on the next key.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: SharedUserToken, fieldName: String?, jp: JsonParser) {
        if ("accessToken".equals(fieldName)) {
            // getValueAsString turns numbers and booleans into text, so 42 becomes "42", while
            // JSON null, an object or an array gives the null default.
            instance.accessToken = jp.getValueAsString(null)
        } else if ("neighbor".equals(fieldName)) {
            instance.sharedUser = NEIGHBOR_MAPPER.parse(jp)
        }
    }

    override fun serialize(instance: SharedUserToken, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        if (instance.accessToken != null) {
            jgen.writeStringField("accessToken", instance.accessToken)
        }
        if (instance.sharedUser != null) {
            // Output uses the wire name neighbor, not the property name sharedUser, which matches
            // what parseField reads.
            jgen.writeFieldName("neighbor")
            NEIGHBOR_MAPPER.serialize(instance.sharedUser, jgen, true)
        }

        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }

}
