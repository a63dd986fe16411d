/*
 * Reads and writes the outer lookup response in JSON and hands the nested address object to the
 * Address mapper. parse uses the same token loop as that mapper, and parseField acts only on the
 * address key; serialize writes the address key only when an address is set.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by its "$$JsonObjectMapper" class name
class `MachoManLookupResponse$$JsonObjectMapper` : JsonMapper<MachoManLookupResponse>() {

    override fun parse(parser: JsonParser): MachoManLookupResponse? {
        val instance = MachoManLookupResponse()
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
            // For address, parseField consumes the whole nested object and leaves the parser on
            // its closing brace, so the skipChildren call that follows has nothing left to skip.
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: MachoManLookupResponse, fieldName: String?, parser: JsonParser) {
        @Suppress("KotlinConstantConditions")
        when (fieldName) {
            "address" -> {
                instance.address = addressMapper.parse(parser)
            }
        }
    }

    override fun serialize(
        `object`: MachoManLookupResponse,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.address != null) {
            jsonGenerator.writeFieldName("address")
            // Passing true makes the Address mapper write its own braces around its fields.
            addressMapper.serialize(`object`.address, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {
        /**
         * Looked up once and shared by every parse and serialize call.
         */
        private val addressMapper = LoganSquare.mapperFor(MachoManLookupResponse.Address::class.java)
    }
}
