/*
 * Converts Location to and from JSON through Jackson's streaming parser and generator. parse walks
 * one object's fields and hands each to parseField, which fills the matching properties; serialize
 * writes the non-null properties back under the same keys.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare resolves mappers by the "$$JsonObjectMapper" class name suffix
class `Location$$JsonObjectMapper` : JsonMapper<Location>() {

    /**
     * Returns null when the current value is not a JSON object, for example a literal null or an
     * array, after skipping past it.
     */
    override fun parse(parser: JsonParser): Location? {
        val _instance = Location()
        // At the start of a top-level read no token has been read yet, so one is pulled first.
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(_instance, fieldName, parser)
            // Discards any nested object or array that parseField left unread, such as an unknown
            // field's value, so the next loop step lands on a field name.
            parser.skipChildren()
        }
        return _instance
    }

    override fun parseField(_instance: Location, fieldName: String?, parser: JsonParser) {
        // An explicit JSON null leaves latitude or longitude null instead of the 0.0 that
        // valueAsDouble would give; unknown names are ignored.
        when {
            "id" == fieldName -> _instance.id = parser.getValueAsString(null)
            "latitude" == fieldName -> _instance.latitude = if (parser.currentToken != JsonToken.VALUE_NULL) parser.valueAsDouble else null
            "longitude" == fieldName -> _instance.longitude = if (parser.currentToken != JsonToken.VALUE_NULL) parser.valueAsDouble else null
            "address" == fieldName -> _instance.streetAddress = parser.getValueAsString(null)
        }
    }

    override fun serialize(
            _instance: Location,
            jsonGenerator: JsonGenerator,
            writeStartAndEnd: Boolean
    ) {
        // Passing false lets a caller write these fields into an object it has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        if (_instance.id != null) {
            jsonGenerator.writeStringField("id", _instance.id)
        }
        if (_instance.latitude != null) {
            jsonGenerator.writeNumberField("latitude", _instance.latitude!!)
        }
        if (_instance.longitude != null) {
            jsonGenerator.writeNumberField("longitude", _instance.longitude!!)
        }
        if (_instance.streetAddress != null) {
            jsonGenerator.writeStringField("address", _instance.streetAddress)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
