/*
 * Wraps a single PreparedFabricClip under the JSON key "preparedFabricClip" and hands the nested
 * object to the mapper that LoganSquare returns for that class. parse loops over the outer
 * object's fields, routes each through parseField and ignores every other key. serialize writes
 * the key and the nested object only when the property is set.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `PreparedFabricClipWrapper$$JsonObjectMapper` : JsonMapper<PreparedFabricClipWrapper>() {
    companion object {
        private val preparedFabricClipMapper = LoganSquare.mapperFor(PreparedFabricClip::class.java)
    }

    override fun parse(parser: JsonParser): PreparedFabricClipWrapper? {
        val instance = PreparedFabricClipWrapper()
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

    override fun parseField(instance: PreparedFabricClipWrapper, fieldName: String?, parser: JsonParser) {
        if ("preparedFabricClip" == fieldName) {
            // The nested mapper reads the value through its closing brace, so the skipChildren
            // that follows in parse has nothing left to skip.
            instance.preparedFabricClip = preparedFabricClipMapper.parse(parser)
        }
    }

    override fun serialize(`object`: PreparedFabricClipWrapper, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        if (`object`.preparedFabricClip != null) {
            generator.writeFieldName("preparedFabricClip")
            // The field name is written first, and because true is passed the nested call opens
            // and closes its own object.
            preparedFabricClipMapper.serialize(`object`.preparedFabricClip, generator, true)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
