/*
 * Converts PlaybackAccessResponseCamera to and from JSON, using the same read loop as the response
 * mapper: it checks for an object, dispatches each field to parseField, and then skips any nested
 * content that was not read. An id that is JSON null stays null instead of becoming a number.
 * serialize leaves out a null id and a null name, so a camera with neither writes {}.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by its class name.
class `PlaybackAccessResponseCamera$$JsonObjectMapper` : JsonMapper<PlaybackAccessResponseCamera>() {


    override fun parse(parser: JsonParser): PlaybackAccessResponseCamera? {
        val instance = PlaybackAccessResponseCamera()
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            // A non-object element, such as a null inside the cameras array, is skipped and yields
            // null.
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

    override fun parseField(instance: PlaybackAccessResponseCamera, fieldName: String?, parser: JsonParser) {
        if ("id" == fieldName) {
            // The explicit check keeps null apart from zero, because Jackson's valueAsInt would
            // return 0 for a null token.
            instance.id = if (parser.currentToken != JsonToken.VALUE_NULL) {
                parser.valueAsInt
            } else {
                null
            }
        } else if ("name" == fieldName) {
            instance.name = parser.getValueAsString(null)
        }
    }


    override fun serialize(`object`: PlaybackAccessResponseCamera, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        val num = `object`.id
        if (num != null) {
            generator.writeNumberField("id", num)
        }
        if (`object`.name != null) {
            generator.writeStringField("name", `object`.name)
        }

        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
