/*
 * Reads and writes IncidentWrapper as a JSON object whose only recognised key is "incident",
 * passing that value to the shared Incident mapper. parse visits each key and hands its value to
 * parseField, while serialize leaves the key out when the wrapper holds no incident.
 */
package com.branetra.streety.api.backend.data.incident

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * Mapper for an IncidentWrapper.
 * @see LoganSquare
 * @see JsonMapper
 */
class `IncidentWrapper$$JsonObjectMapper` : JsonMapper<IncidentWrapper>() {
    override fun parse(jp: JsonParser): IncidentWrapper? {
        val instance = IncidentWrapper()
        // A parser that has not been advanced yet has no current token, so it is moved to the
        // first one before the object check.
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
            // Skips the whole subtree of an unrecognised object or array value so the loop resumes
            // at the next key; after a value that parseField has consumed, this does nothing.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: IncidentWrapper, fieldName: String?, jp: JsonParser) {
        if ("incident" == fieldName) {
            instance.incident = incidentMapper.parse(jp)
        }
    }

    override fun serialize(`object`: IncidentWrapper, jg: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jg.writeStartObject()
        }
        val incidentValue = `object`.incident
        if (incidentValue != null) {
            jg.writeFieldName("incident")
            incidentMapper.serialize(incidentValue, jg, true)
        }
        if (writeStartAndEnd) {
            jg.writeEndObject()
        }
    }

    companion object {

        private val incidentMapper = LoganSquare.mapperFor(Incident::class.java)
    }
}
