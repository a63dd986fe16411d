/*
 * Converts between JSON and HardwareList using Jackson's token stream. parse walks the top-level
 * object field by field and passes each value to parseField, which keeps only "devices" and hands
 * each array element to the shared Hardware mapper. serialize writes that field back through the
 * same mapper.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// Class name must stay as is: LoganSquare resolves mappers by "<class name>$$JsonObjectMapper".
class `HardwareList$$JsonObjectMapper`: JsonMapper<HardwareList> () {
    companion object {
        private val hardwareMapper = LoganSquare.mapperFor(HardwareList.Hardware::class.java)
    }

    override fun parse(parser: JsonParser): HardwareList? {
        val instance = HardwareList()
        // A fresh parser has no current token yet, while a nested call already sits on its value.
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
            // Skips a nested value that parseField left unread, such as an unknown field's object.
            // After devices the parser is already on END_ARRAY, so nothing moves.
            parser.skipChildren()
        }
        return instance
    }

    @Suppress("UNCHECKED_CAST")
    override fun parseField(objectToParse: HardwareList,
                            fieldName: String,
                            parser: JsonParser) {
        if ("devices" == fieldName) {
            if (parser.currentToken == JsonToken.START_ARRAY) {
                val collection = ArrayList<HardwareList.Hardware?>()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    // A JSON null element comes back from the Hardware mapper as null and is still
                    // added to the list.
                    val item = hardwareMapper.parse(parser)
                    collection.add(item)
                }
                objectToParse.hardwareList =  collection as List<HardwareList.Hardware>
            } else {
                // Any non-array value, JSON null included, clears the list.
                objectToParse.hardwareList =  null
            }
        }
    }

    override fun serialize(objectToSerialize: HardwareList,
                           jsonGenerator: JsonGenerator,
                           writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        val list = objectToSerialize.hardwareList
        // A null list leaves "devices" out entirely, while an empty one writes []. Null entries
        // are skipped, so [null, {...}] is written as a one-element array.
        if (list != null) {
            jsonGenerator.writeFieldName("devices")
            jsonGenerator.writeStartArray()
            for (`object` in list) {
                if (`object` != null) {
                    hardwareMapper.serialize(`object`, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
