/*
 * Reads and writes CreateIncidentResponse as a JSON object with "message", "playbackAccess" and
 * "ignored" keys, handing playbackAccess to the shared PlaybackAccessResponse mapper. parse walks
 * each key and gives its value to parseField. serialize writes message and playbackAccess only
 * when they are set, but it always writes ignored.
 */
package com.branetra.streety.api.backend.data.incident.request

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.data.incident.response.PlaybackAccessResponse

/**
 * Mapper for a CreateIncidentResponse.
 * @see LoganSquare
 * @see JsonMapper
 */
class `CreateIncidentResponse$$JsonObjectMapper` : JsonMapper<CreateIncidentResponse>() {
    override fun parse(jp: JsonParser): CreateIncidentResponse? {
        val instance = CreateIncidentResponse()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: CreateIncidentResponse, fieldName: String?, jp: JsonParser) {
        if ("ignored" == fieldName) {
            // valueAsBoolean gives true for JSON true and false for false or null, which matches
            // the false default used when the key is absent.
            instance.ignored = jp.valueAsBoolean
        } else if ("message" == fieldName) {
            instance.message = jp.getValueAsString(null)
        } else if ("playbackAccess" == fieldName) {
            instance.playbackAccess = playbackAccessResponseMapper.parse(jp)
        }
    }

    override fun serialize(`object`: CreateIncidentResponse, jg: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jg.writeStartObject()
        }
        // ignored is a non-null Boolean, so it is written every time; a fresh response serializes
        // as {"ignored":false}.
        jg.writeBooleanField("ignored", `object`.ignored)
        val messageValue = `object`.message
        if (messageValue != null) {
            jg.writeStringField("message", messageValue)
        }
        val playbackAccessValue = `object`.playbackAccess
        if (playbackAccessValue != null) {
            jg.writeFieldName("playbackAccess")
            playbackAccessResponseMapper.serialize(playbackAccessValue, jg, true)
        }
        if (writeStartAndEnd) {
            jg.writeEndObject()
        }
    }

    companion object {

        /**
         * Looked up once in the companion and reused by every parse and serialize call of this
         * mapper.
         */
        private val playbackAccessResponseMapper = LoganSquare.mapperFor(PlaybackAccessResponse::class.java)
    }
}
