/*
 * Reads and writes Neighborhood as a JSON object whose "neighbors" array holds Neighbor objects,
 * each handled by the shared Neighbor mapper. parse uses the same field loop as the wrapper
 * mappers, and parseField builds a new list from the array. serialize writes the array only when
 * the list is set.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.ArrayList

class `Neighborhood$$JsonObjectMapper` : JsonMapper<Neighborhood>() {
    companion object {
        private val neighborMapper = LoganSquare.mapperFor(Neighbor::class.java)
    }

    override fun parse(parser: JsonParser): Neighborhood? {
        val instance = Neighborhood()
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: Neighborhood, fieldName: String?, parser: JsonParser) {
        if ("neighbors" == fieldName) {
            // A JSON null or any other non-array value clears neighbors rather than failing; an
            // object value is then skipped by the skipChildren call in parse.
            if (parser.currentToken == JsonToken.START_ARRAY) {
                val collection1 = ArrayList<Neighbor>()
                // Each nextToken places the parser on an element's first token, which
                // neighborMapper.parse consumes before the loop advances again.
                while (parser.nextToken() !== JsonToken.END_ARRAY) {
                    collection1.add(neighborMapper.parse(parser))
                }
                instance.neighbors = collection1
            } else {
                instance.neighbors = null
            }
        }
    }

    override fun serialize(`object`: Neighborhood, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        val lstneighbors = `object`.neighbors
        if (lstneighbors != null) {
            generator.writeFieldName("neighbors")
            generator.writeStartArray()
            // Null entries are dropped, so a list [a, null, b] writes an array of two objects.
            for (item1 in lstneighbors) {
                if (item1 != null) {
                    neighborMapper.serialize(item1, generator, true)
                }
            }
            generator.writeEndArray()
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
