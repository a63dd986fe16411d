/*
 * Converts Incident objects to and from JSON using Jackson's streaming parser and generator, under
 * the LoganSquare JsonMapper contract. parse checks that the input opens an object, then loops
 * over the keys and hands each value to parseField. parseField matches the key and passes nested
 * objects, lists and timestamps to the mappers and converter shared in the companion object.
 * serialize writes the same properties in a fixed order and skips nulls. Several properties use a
 * JSON key that differs from their Kotlin name, such as body for message and reportingNeighbor for
 * postingNeighbor.
 */
package com.branetra.streety.api.backend.data.incident

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.data.Neighbor
import com.branetra.streety.api.backend.data.TimeRange
import com.branetra.streety.api.backend.data.incident.response.IncidentResponses
import com.branetra.streety.api.backend.data.incident.response.MediaAttachment
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter

class `Incident$$JsonObjectMapper` : JsonMapper<Incident>() {

    override fun parse(parser: JsonParser): Incident? {
        var instance: Incident? = Incident()
        // A parser that has not been advanced yet has no current token, so it steps once to reach
        // the first real token before the object check.
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // Any non-object value, such as JSON null, a string or an array, is skipped together with
        // its nested content, and the result is null instead of an empty Incident.
        if (parser.currentToken !== JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            // Moves from the key onto its value, because parseField expects the current token to
            // be the value itself.
            parser.nextToken()
            parseField(instance!!, fieldName, parser)
            // For keys that parseField does not match, the parser still sits on the value's
            // START_OBJECT or START_ARRAY, and this skips to the matching end. For scalars and
            // values that were already consumed it does nothing.
            parser.skipChildren()
        }
        return instance
    }


    /**
     * Keys that match no branch are ignored here, and parse then skips their value.
     */
    override fun parseField(instance: Incident, fieldName: String?, parser: JsonParser) {
        if ("mediaAttachments".equals(fieldName)) {
            // A value that is not an array, including JSON null, sets attachments to null rather
            // than an empty list. So [] gives an empty list, while null gives null.
            if (parser.currentToken === JsonToken.START_ARRAY) {
                val list = ArrayList<MediaAttachment>()
                // Each step lands on the start of one element, which the element mapper reads
                // through to its end, so the next step reaches either the following element or
                // END_ARRAY.
                while (parser.nextToken() !== JsonToken.END_ARRAY) {
                    val mediaAttachment = mediaAttachmentMapper.parse(parser)
                    list.add(mediaAttachment)
                }
                instance.attachments = list
            } else {
                instance.attachments = null
            }
        } else if ("creationTime".equals(fieldName)) {
            instance.creationTime = zonedDateTimeConverter.parse(parser)
        } else if ("following".equals(fieldName)) {
            // JSON null keeps following as null. Any other token is coerced by Jackson, so 1
            // becomes true and a string such as "yes" becomes false.
            instance.following = if (parser.currentToken !== JsonToken.VALUE_NULL) parser.valueAsBoolean else null
        } else if ("id".equals(fieldName)) {
            // With a null default, a JSON null or a non-scalar value gives null rather than a
            // string.
            instance.id = parser.getValueAsString(null)
        } else if ("body".equals(fieldName)) {
            instance.message = parser.getValueAsString(null)
        } else if ("reportingNeighbor".equals(fieldName)) {
            instance.postingNeighbor = NEIGHBOR_JSON_OBJECT_MAPPER.parse(parser)
        } else if ("resolutionMessage".equals(fieldName)) {
            instance.resolutionMessage = parser.getValueAsString(null)
        } else if ("resolutionTime".equals(fieldName)) {
            instance.resolutionTime = zonedDateTimeConverter.parse(parser)
        } else if ("infoResponses".equals(fieldName)) {
            instance.responses = incidentResponsesMapper.parse(parser)
        } else if ("targetNeighbors".equals(fieldName)) {
            if (parser.currentToken === JsonToken.START_ARRAY) {
                val list1 = ArrayList<Neighbor>()
                while (parser.nextToken() !== JsonToken.END_ARRAY) {
                    val neighbor = NEIGHBOR_JSON_OBJECT_MAPPER.parse(parser)
                    list1.add(neighbor)
                }
                instance.targetNeighbors = list1
            } else {
                instance.targetNeighbors = null
            }
        } else if ("videoTimeRange".equals(fieldName)) {
            instance.timeRange = timeRangeMapper.parse(parser)
        } else if ("type".equals(fieldName)) {
            instance.type = parser.getValueAsString(null)
        }
    }

    /**
     * When writeStartAndEnd is false, the fields are written without braces, so a caller can add
     * them to an object it has already opened.
     */
    override fun serialize(instance: Incident, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Null properties are left out instead of being written as JSON null, and null elements
        // inside the lists are dropped.
        if (instance.attachments != null) {
            jsonGenerator.writeFieldName("mediaAttachments")
            jsonGenerator.writeStartArray()
            for (`object` in instance.attachments!!) {
                if (`object` != null) {
                    mediaAttachmentMapper.serialize(`object`, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        // The converter receives the key and writes the field itself. Unlike the other properties,
        // it is called even when creationTime is null.
        zonedDateTimeConverter.serialize(instance.creationTime, "creationTime", true, jsonGenerator)
        if (instance.following != null) {
            jsonGenerator.writeBooleanField("following", instance.following!!)
        }
        if (instance.id != null) {
            jsonGenerator.writeStringField("id", instance.id)
        }
        if (instance.message != null) {
            jsonGenerator.writeStringField("body", instance.message)
        }
        if (instance.postingNeighbor != null) {
            jsonGenerator.writeFieldName("reportingNeighbor")
            NEIGHBOR_JSON_OBJECT_MAPPER.serialize(instance.postingNeighbor!!, jsonGenerator, true)
        }
        if (instance.resolutionMessage != null) {
            jsonGenerator.writeStringField("resolutionMessage", instance.resolutionMessage)
        }
        zonedDateTimeConverter.serialize(instance.resolutionTime, "resolutionTime", true, jsonGenerator)
        if (instance.responses != null) {
            jsonGenerator.writeFieldName("infoResponses")
            incidentResponsesMapper.serialize(instance.responses!!, jsonGenerator, true)
        }
        if (instance.targetNeighbors != null) {
            jsonGenerator.writeFieldName("targetNeighbors")
            jsonGenerator.writeStartArray()
            for (`object` in instance.targetNeighbors!!) {
                if (`object` != null) {
                    NEIGHBOR_JSON_OBJECT_MAPPER.serialize(`object`, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (instance.timeRange != null) {
            jsonGenerator.writeFieldName("videoTimeRange")
            timeRangeMapper.serialize(instance.timeRange!!, jsonGenerator, true)
        }
        if (instance.type != null) {
            jsonGenerator.writeStringField("type", instance.type)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    /**
     * The converter and mappers are created once and shared by every use of this mapper.
     * LoganSquare.mapperFor looks up the mapper registered for each nested class.
     */
    companion object {
        protected val zonedDateTimeConverter = ZonedDateTimeConverter()
        private val timeRangeMapper = LoganSquare.mapperFor<TimeRange>(TimeRange::class.java)
        private val NEIGHBOR_JSON_OBJECT_MAPPER = LoganSquare.mapperFor<Neighbor>(Neighbor::class.java)
        private val incidentResponsesMapper = LoganSquare.mapperFor<IncidentResponses>(IncidentResponses::class.java)
        private val mediaAttachmentMapper = LoganSquare.mapperFor<MediaAttachment>(MediaAttachment::class.java)
    }
}
