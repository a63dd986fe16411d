/*
 * Converts ResidenceDetailsRequest to and from JSON with Jackson's streaming parser and generator.
 * parse checks that the stream is at an object, reads each field name, advances to its value and
 * passes both to parseField, which sets the matching property. The nested location object goes
 * through the mapper that LoganSquare returns for Location. serialize always writes the two plain
 * booleans and writes the nullable fields only when they are set.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare resolves mappers by the "$$JsonObjectMapper" class name suffix
class `ResidenceDetailsRequest$$JsonObjectMapper` : JsonMapper<ResidenceDetailsRequest>() {
    companion object {
        /**
         * Looked up once, when the companion is initialized, and shared by every parse and
         * serialize call.
         */
        private val locationMapper: JsonMapper<Location>
                = LoganSquare.mapperFor(Location::class.java)
    }

    override fun parse(jp: JsonParser): ResidenceDetailsRequest? {
        val instance = ResidenceDetailsRequest()
        // A fresh parser has no current token yet, so it steps onto the first one. A parser
        // already positioned by an enclosing mapper is left where it is.
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // Any input other than an object, including a JSON null, is skipped and returns null
        // instead of an empty instance.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // If a value was not fully read, such as an unknown key holding an object, this skips
            // past it so the next nextToken lands on the following field name.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: ResidenceDetailsRequest, fieldName: String?, jp: JsonParser) {
        // Unknown names fall through with no effect. For the nullable fields, an explicit JSON
        // null sets the property to null, so {"panelId": null} clears it.
        when(fieldName) {
            "location" -> instance.location = locationMapper.parse(jp)
            "moved" -> instance.moved = jp.valueAsBoolean
            "neighborhoodRadius" -> instance.neighborhoodRadius = if (jp.currentToken == JsonToken.VALUE_NULL) null else jp.valueAsInt
            "occupancyConfirmed" -> instance.occupancyConfirmed = jp.valueAsBoolean
            "panelId" -> instance.panelId = if (jp.currentToken == JsonToken.VALUE_NULL) null else jp.valueAsLong
            "sentInvites" -> instance.sentInvites = if (jp.currentToken == JsonToken.VALUE_NULL) null else jp.valueAsBoolean
        }
    }

    override fun serialize(_object: ResidenceDetailsRequest, jg: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jg.writeStartObject()
        }
        if (_object.location != null) {
            jg.writeFieldName("location")
            locationMapper.serialize(_object.location, jg, true)
        }
        // Null optional fields are left out rather than written as JSON null.
        jg.writeBooleanField("moved", _object.moved)
        if (_object.neighborhoodRadius != null) {
            jg.writeNumberField("neighborhoodRadius", _object.neighborhoodRadius!!)
        }
        jg.writeBooleanField("occupancyConfirmed", _object.occupancyConfirmed)
        if (_object.panelId != null) {
            jg.writeNumberField("panelId", _object.panelId!!)
        }
        if (_object.sentInvites != null) {
            jg.writeBooleanField("sentInvites", _object.sentInvites!!)
        }
        if (writeStartAndEnd) {
            jg.writeEndObject()
        }
    }
}
