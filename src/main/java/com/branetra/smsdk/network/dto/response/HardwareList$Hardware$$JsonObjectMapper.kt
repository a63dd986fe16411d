/*
 * Reads and writes HardwareList.Hardware as a JSON object with a single "hw_id" field. parse hands
 * each field to parseField and skips the rest, and serialize writes only that field.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// Class name must stay as is: LoganSquare resolves mappers by "<class name>$$JsonObjectMapper".
class `HardwareList$Hardware$$JsonObjectMapper`: JsonMapper<HardwareList.Hardware> () {
    override fun parse(parser: JsonParser): HardwareList.Hardware? {
        val instance = HardwareList.Hardware()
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
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(objectToParse: HardwareList.Hardware,
                            fieldName: String,
                            parser: JsonParser) {
        if ("hw_id" == fieldName) {
            // getValueAsString turns scalars into text, so 42 becomes "42" and true becomes
            // "true". JSON null, an object or an array gives null, and parse then skips the nested
            // value.
            objectToParse.hardwareId = parser.getValueAsString(null)
        }
    }

    override fun serialize(objectToSerialize: HardwareList.Hardware,
                           jsonGenerator: JsonGenerator,
                           writeStartAndEnd: Boolean) {
        // With writeStartAndEnd false, the field is written into an object the caller already
        // opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A null hardwareId leaves "hw_id" out instead of writing JSON null.
        if (objectToSerialize.hardwareId != null) {
            jsonGenerator.writeStringField("hw_id", objectToSerialize.hardwareId)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
