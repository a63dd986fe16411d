/*
 * Converts between JSON and Recordings objects using Jackson's streaming parser and generator, as
 * LoganSquare mappers do. parse walks the top-level object field by field and hands each value to
 * parseField, which only acts on "Ranges". Each element of that array goes to the Recording mapper
 * held in the companion object. serialize writes the same shape back through that one shared
 * nested mapper.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.ArrayList

// LoganSquare finds this mapper by its class name
class `Recordings$$JsonObjectMapper` : JsonMapper<Recordings>() {
    override fun parse(parser: JsonParser): Recordings? {
        val instance = Recordings()
        // A fresh parser has no current token yet, so it is advanced once. A parser already
        // positioned on an object, as when an enclosing mapper calls in, is used as is.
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
            parseField(instance, fieldName, parser)
            // Skips any nested object or array that parseField did not consume, such as an unknown
            // field's value. For Ranges the parser already sits on END_ARRAY, so this does
            // nothing.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: Recordings, fieldName: String?, jsonParser: JsonParser) {
        if ("Ranges".equals(fieldName)) {
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val collection = ArrayList<Recordings.Recording>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(COM_BRANETRA_SMSDK_NETWORK_DTO_RESPONSE_RECORDINGS_RECORDING__JSONOBJECTMAPPER.parse(jsonParser))
                }
                instance.ranges = collection
            } else {
                instance.ranges = null
            }
        }
    }

    override fun serialize(`object`: Recordings,
                           generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        `object`.ranges?.let { ranges ->
            generator.writeFieldName("Ranges")
            generator.writeStartArray()
            for (element in ranges) {
                if (element != null) {
                    COM_BRANETRA_SMSDK_NETWORK_DTO_RESPONSE_RECORDINGS_RECORDING__JSONOBJECTMAPPER.serialize(element, generator, true)
                }
            }
            generator.writeEndArray()
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }

    companion object {
        private val COM_BRANETRA_SMSDK_NETWORK_DTO_RESPONSE_RECORDINGS_RECORDING__JSONOBJECTMAPPER = LoganSquare.mapperFor(Recordings.Recording::class.java)
    }
}
