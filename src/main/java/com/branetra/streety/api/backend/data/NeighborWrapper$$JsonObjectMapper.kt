/*
 * Converts NeighborWrapper to and from JSON with Jackson's streaming parser and generator. The
 * nested "neighbor" object is handed to the mapper that LoganSquare returns for Neighbor. parse
 * walks the object's fields and passes each one to parseField, and serialize writes the field only
 * when it is set.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `NeighborWrapper$$JsonObjectMapper` : JsonMapper<NeighborWrapper>() {
    companion object {
        private val neighborMapper = LoganSquare.mapperFor(Neighbor::class.java)
    }

    override fun parse(parser: JsonParser): NeighborWrapper? {
        val instance = NeighborWrapper()
        // A fresh parser has no current token yet, so it is advanced once; a parser already
        // positioned on the object by a caller is left as it is.
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // Any value other than an object returns null, and so does empty input, where no token
        // follows; skipChildren steps over an array value so the caller's stream stays aligned.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // Skips an object or array value that parseField did not read, so the next nextToken
            // lands on the following field name.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: NeighborWrapper, fieldName: String?, parser: JsonParser) {
        if ("neighbor" == fieldName) {
            instance.neighbor = neighborMapper.parse(parser)
        }
    }

    override fun serialize(`object`: NeighborWrapper, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        if (`object`.neighbor != null) {
            generator.writeFieldName("neighbor")
            neighborMapper.serialize(`object`.neighbor, generator, true)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
