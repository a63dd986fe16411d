/*
 * Turns a JSON object into a LocalNodeDiscoveryResponse and back, with the nested "volume" object
 * handled by the Volume mapper. Parsing walks the object's fields and sends each one to
 * parseField. Serializing writes only the volume, so the address is lost in a round trip.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * JsonObjectMapper for [LocalNodeDiscoveryResponse].
 */
class `LocalNodeDiscoveryResponse$$JsonObjectMapper` : JsonMapper<LocalNodeDiscoveryResponse>() {
    override fun parse(jsonParser: JsonParser): LocalNodeDiscoveryResponse? {
        var instance: LocalNodeDiscoveryResponse? = LocalNodeDiscoveryResponse()
        // A fresh parser has no current token yet, so it is moved onto the first one.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Any other input, such as an array or a JSON null, is skipped whole and gives null
        // instead of an empty instance.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass reads a field name and moves onto its value. After parseField, skipChildren
        // steps over any nested value that was ignored, so the next pass starts at the next name.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance!!, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: LocalNodeDiscoveryResponse?, fieldName: String?, jsonParser: JsonParser) {
        // Only "volume" is read; all other keys are skipped. A "volume": null value leaves the
        // field null.
        if ("volume" == fieldName) {
            instance!!.volume = volumeMapper.parse(jsonParser)
        }
    }

    /**
     * With writeStartAndEnd false, the fields go into an object the caller has already opened.
     */
    override fun serialize(instance: LocalNodeDiscoveryResponse?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A null volume is left out instead of written as JSON null.
        if (instance!!.volume != null) {
            jsonGenerator.writeFieldName("volume")
            volumeMapper.serialize(instance.volume, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {
        /**
         * Looked up once, when the companion object is initialised, and shared by every instance.
         */
        private val volumeMapper = LoganSquare.mapperFor(LocalNodeDiscoveryResponse.Volume::class.java)
    }
}
