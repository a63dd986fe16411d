/*
 * Converts IncidentResponsesWrapper to and from a JSON object whose one known key,
 * "infoResponses", is handled by the IncidentResponses mapper. parse uses the same loop as that
 * mapper: it reads each key, moves onto its value, lets parseField store the value when the key
 * matches, and calls skipChildren to pass over any other object or array value.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

// LoganSquare looks this mapper up by its class name.
class `IncidentResponsesWrapper$$JsonObjectMapper` : JsonMapper<IncidentResponsesWrapper>() {

    @Throws(IOException::class)
    override fun parse(p: JsonParser): IncidentResponsesWrapper? {
        val instance = IncidentResponsesWrapper()
        if (p.getCurrentToken() == null) {
            p.nextToken()
        }
        if (p.getCurrentToken() != JsonToken.START_OBJECT) {
            p.skipChildren()
            return null
        }
        while (p.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = p.getCurrentName()
            p.nextToken()
            parseField(instance, fieldName, p)
            p.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: IncidentResponsesWrapper?, fieldName: String?, p: JsonParser) {
        // The nested parse returns null for a non-object value, so {"infoResponses": null} leaves
        // responses null, the same as when the key is absent.
        if ("infoResponses" == fieldName) {
            instance!!.responses = incidentResponsesMapper.parse(p)
        }
    }

    @Throws(IOException::class)
    override fun serialize(incidentResponsesWrapper: IncidentResponsesWrapper, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // A null responses is left out rather than written as JSON null; parsing that output again
        // also gives null.
        if (incidentResponsesWrapper.responses != null) {
            generator.writeFieldName("infoResponses")
            incidentResponsesMapper.serialize(incidentResponsesWrapper.responses!!, generator, true)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }

    companion object {
        private val incidentResponsesMapper = LoganSquare.mapperFor<IncidentResponses>(IncidentResponses::class.java)
    }

}
