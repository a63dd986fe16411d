/*
 * Reads and writes CreateIncidentRequest as a JSON object. It maps the JSON key "body" to message
 * and "videoTimeRange" to timeRange through the shared TimeRange mapper, and it reads "type" and
 * "targetResidenceIds" directly. parse steps through each key, moves the parser onto its value and
 * lets parseField fill the matching property; keys it does not know are skipped. serialize writes
 * only the properties that are set, so a request with just a type becomes an object with a single
 * "type" key.
 */
package com.branetra.streety.api.backend.data.incident.request

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.data.TimeRange

/**
 * Mapper for a CreateIncidentRequest.
 * @see LoganSquare
 * @see JsonMapper
 */
class `CreateIncidentRequest$$JsonObjectMapper` : JsonMapper<CreateIncidentRequest>() {
    override fun parse(jp: JsonParser): CreateIncidentRequest? {
        val instance = CreateIncidentRequest()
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

    override fun parseField(instance: CreateIncidentRequest, fieldName: String?, jp: JsonParser) {
        if ("body" == fieldName) {
            // getValueAsString(null) gives null for a JSON null or a non-scalar value, so "body":
            // {} leaves message null.
            instance.message = jp.getValueAsString(null)
        } else if ("targetResidenceIds" == fieldName) {
            // A non-array value sets the list to null rather than to an empty list. An array is
            // read in order, so ["a","b"] gives a two-item list.
            if (jp.currentToken == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    val item = jp.getValueAsString(null)
                    collection.add(item)
                }
                instance.targetResidenceIds = collection
            } else {
                instance.targetResidenceIds = null
            }
        } else if ("videoTimeRange" == fieldName) {
            instance.timeRange = timeRangeMapper.parse(jp)
        } else if ("type" == fieldName) {
            instance.type = jp.getValueAsString(null)
        }
    }

    override fun serialize(`object`: CreateIncidentRequest, jg: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jg.writeStartObject()
        }
        val messageValue = `object`.message
        if (messageValue != null) {
            // The property is written under the JSON key "body", the same name parseField reads it
            // from.
            jg.writeStringField("body", messageValue)
        }
        val targetResidenceIdsValue = `object`.targetResidenceIds
        if (targetResidenceIdsValue != null) {
            jg.writeFieldName("targetResidenceIds")
            jg.writeStartArray()
            for (item in targetResidenceIdsValue) {
                if (item != null) {
                    jg.writeString(item)
                }
            }
            jg.writeEndArray()
        }
        val timeRangeValue = `object`.timeRange
        if (timeRangeValue != null) {
            // The nested mapper is told to write its own braces, because writing the field name
            // alone opens no object.
            jg.writeFieldName("videoTimeRange")
            timeRangeMapper.serialize(timeRangeValue, jg, true)
        }
        val typeValue = `object`.type
        if (typeValue != null) {
            jg.writeStringField("type", typeValue)
        }
        if (writeStartAndEnd) {
            jg.writeEndObject()
        }
    }

    companion object {

        private val timeRangeMapper = LoganSquare.mapperFor(TimeRange::class.java)
    }
}
