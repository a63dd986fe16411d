/*
 * Converts the address object to and from JSON by streaming Jackson tokens. parse walks the
 * object's keys and hands each value to parseField, which stores it on a fresh Address; serialize
 * writes the fields back under the same JSON names.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by its "$$JsonObjectMapper" class name
class `MachoManLookupResponse$Address$$JsonObjectMapper` : JsonMapper<MachoManLookupResponse.Address>() {

    override fun parse(parser: JsonParser): MachoManLookupResponse.Address? {
        val instance = MachoManLookupResponse.Address()
        // On a fresh parser no token is current yet, so it advances once to reach the opening
        // brace.
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // Anything other than an object, including a JSON null, yields null after its whole value
        // is skipped.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // skipChildren steps over an array or object value that parseField ignored, so the
            // loop resumes at the next key; on a scalar value it does nothing.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: MachoManLookupResponse.Address,
        fieldName: String?,
        parser: JsonParser
    ) {
        // Unknown keys fall through with no action, leaving the default values in place.
        @Suppress("KotlinConstantConditions")
        when (fieldName) {
            "host" -> {
                instance.host = parser.getValueAsString(null)
            }
            "local_ip" -> {
                instance.localIP = parser.getValueAsString(null)
            }
            "local_port" -> {
                // valueAsInt gives 0 when the value cannot be read as an integer.
                instance.localPort = parser.valueAsInt
            }
            "port" -> {
                instance.port = parser.valueAsInt
            }
            "protocol" -> {
                instance.protocol = parser.getValueAsString(null)
            }
        }
    }

    override fun serialize(
        `object`: MachoManLookupResponse.Address,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.host != null) {
            jsonGenerator.writeStringField("host", `object`.host)
        }
        if (`object`.localIP != null) {
            jsonGenerator.writeStringField("local_ip", `object`.localIP)
        }
        // The two ports are written every time, even at their default of 0, while null strings are
        // left out.
        jsonGenerator.writeNumberField("local_port", `object`.localPort)
        jsonGenerator.writeNumberField("port", `object`.port)
        if (`object`.protocol != null) {
            jsonGenerator.writeStringField("protocol", `object`.protocol)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
