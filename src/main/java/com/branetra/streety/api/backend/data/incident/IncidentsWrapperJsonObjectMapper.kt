/*
 * Reads and writes IncidentsWrapper as a JSON object holding an "incidents" array, with each
 * element handled by the shared Incident mapper. parse loops over the object's keys and passes
 * each value to parseField. serialize writes the array only when the list is set and leaves the
 * key out otherwise.
 */
package com.branetra.streety.api.backend.data.incident

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * Mapper for an IncidentsWrapper.
 * @see LoganSquare
 * @see JsonMapper
 */
class `IncidentsWrapper$$JsonObjectMapper` : JsonMapper<IncidentsWrapper>() {
    override fun parse(jp: JsonParser): IncidentsWrapper? {
        val instance = IncidentsWrapper()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // Any value other than an object, such as a top-level array, is skipped whole and yields
        // null instead of an empty wrapper.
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

    override fun parseField(instance: IncidentsWrapper, fieldName: String?, jp: JsonParser) {
        if ("incidents" == fieldName) {
            // An array becomes a list in element order, so two incident objects give a two-item
            // list. A null, string or object value gives null, and skipChildren in parse then
            // passes over an object value.
            if (jp.currentToken == JsonToken.START_ARRAY) {
                val collection = mutableListOf<Incident>()
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    val item = incidentMapper.parse(jp)
                    collection.add(item)
                }
                instance.incidents = collection
            } else {
                instance.incidents = null
            }
        }
    }

    override fun serialize(`object`: IncidentsWrapper, jg: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jg.writeStartObject()
        }
        val incidentsValue = `object`.incidents
        if (incidentsValue != null) {
            jg.writeFieldName("incidents")
            jg.writeStartArray()
            for (item in incidentsValue) {
                if (item != null) {
                    incidentMapper.serialize(item, jg, true)
                }
            }
            jg.writeEndArray()
        }
        if (writeStartAndEnd) {
            jg.writeEndObject()
        }
    }

    companion object {

        private val incidentMapper = LoganSquare.mapperFor(Incident::class.java)
    }
}
