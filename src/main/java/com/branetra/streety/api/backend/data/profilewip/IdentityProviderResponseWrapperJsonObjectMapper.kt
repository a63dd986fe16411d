/*
 * Converts IdentityProviderResponseWrapper to and from JSON and hands each array element to the
 * IdentityProviderResponse mapper. parse reads the outer object field by field, parseField builds
 * the list, and serialize writes it back. Element serialization is called with its own braces, so
 * every provider is written as a separate object.
 */
package com.branetra.streety.api.backend.data.profilewip

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `IdentityProviderResponseWrapper$$JsonObjectMapper` : JsonMapper<IdentityProviderResponseWrapper>() {
    companion object {
        /**
         * Resolved once through LoganSquare and reused for every element in both directions.
         */
        private val identityProviderResponseMapper: JsonMapper<IdentityProviderResponse> = LoganSquare.mapperFor(IdentityProviderResponse::class.java)
    }
    
    override fun parse(jp: JsonParser): IdentityProviderResponseWrapper? {
        val instance = IdentityProviderResponseWrapper()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        // Each iteration starts on a field name. The extra nextToken moves to its value before
        // parseField runs.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: IdentityProviderResponseWrapper, fieldName: String?, jp: JsonParser) {
        if ("associateIdentityProviders" == fieldName) {
            if (jp.currentToken == JsonToken.START_ARRAY) {
                val idpsTemp = ArrayList<IdentityProviderResponse?>()
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    // The element mapper returns null for an entry that is not an object, such as
                    // null or a string, and that null is kept.
                    var idpsItem : IdentityProviderResponse?
                    idpsItem = identityProviderResponseMapper.parse(jp)
                    // null entries are kept in the list
                    idpsTemp.add(idpsItem)
                }
                instance.idps = idpsTemp as List<IdentityProviderResponse>
            } else {
                // A missing array, JSON null or any value that is not an array leaves idps null.
                instance.idps = null
            }
        }
    }

    override fun serialize(identityProviderResponseWrapper: IdentityProviderResponseWrapper, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        identityProviderResponseWrapper.let {
            if (writeStartAndEnd) {
                jsonGenerator.writeStartObject()
            }

            // When idps is null the key is left out entirely rather than written as null.
            it.idps?.let {
                jsonGenerator.writeFieldName("associateIdentityProviders")

                jsonGenerator.writeStartArray()

                it.forEach {
                    if (it != null) {
                        identityProviderResponseMapper.serialize(it, jsonGenerator, true)
                    }
                }

                jsonGenerator.writeEndArray()
            }

            if (writeStartAndEnd) {
                jsonGenerator.writeEndObject()
            }
        }
    }

}
