/*
 * Converts Introduction objects to and from JSON using the Jackson streaming parser and generator
 * that LoganSquare passes in. parse walks one JSON object key by key and hands each value to
 * parseField. parseField maps the known keys onto properties and delegates nested values to the
 * Neighbor and IntroductionResponse mappers and to the date converter. serialize writes the same
 * keys back, leaving out null properties other than creationTime.
 */
package com.branetra.streety.api.backend.data.introduction

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.data.Neighbor
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter
import java.io.IOException

class `Introduction$$JsonObjectMapper` : JsonMapper<Introduction>() {
    companion object {
        /**
         * These helpers are created once, when the class is initialised, and shared by every call;
         * the single Neighbor mapper serves both the sender and the receiver.
         */
        protected val COM_BRANETRA_STREETY_API_BACKEND_NETWORK_CONVERTER_ZONEDDATETIMECONVERTER: ZonedDateTimeConverter = ZonedDateTimeConverter()
        private val COM_BRANETRA_STREETY_API_BACKEND_DATA_INTRODUCTION_INTRODUCTIONRESPONSE__JSONOBJECTMAPPER: JsonMapper<IntroductionResponse> = LoganSquare.mapperFor(IntroductionResponse::class.java)
        private val COM_BRANETRA_STREETY_API_BACKEND_DATA_NEIGHBOR__JSONOBJECTMAPPER: JsonMapper<Neighbor> = LoganSquare.mapperFor(Neighbor::class.java)
    }

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): Introduction? {
        val `object` = Introduction()
        // A fresh parser has no current token yet, so it is advanced once; a parser already
        // positioned by an outer mapper is left where it is.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Any value other than an object, such as JSON null or an array, is skipped whole and
        // yields null rather than an empty Introduction.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass reads a key, steps onto its value and hands it to parseField; unknown keys are
        // ignored, and a repeated key overwrites the earlier value.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(`object`, fieldName, jsonParser)
            // Skips an object or array value that parseField left unread, so the next key is
            // found; after a scalar or a fully consumed nested object this does nothing.
            jsonParser.skipChildren()
        }
        return `object`
    }

    @Throws(IOException::class)
    override fun parseField(`object`: Introduction, fieldName: String?, jsonParser: JsonParser) {
        if ("creationTime" == fieldName) {
            `object`.creationTime = COM_BRANETRA_STREETY_API_BACKEND_NETWORK_CONVERTER_ZONEDDATETIMECONVERTER.parse(jsonParser)
        } else if ("id" == fieldName) {
            `object`.id = jsonParser.getValueAsString(null)
        } else if ("message" == fieldName) {
            `object`.message = jsonParser.getValueAsString(null)
        } else if ("senderNeighbor" == fieldName) {
            // senderNeighbor fills postingNeighbor and receiverNeighbor fills targetNeighbor, so
            // renaming the properties does not change the JSON keys.
            `object`.postingNeighbor = COM_BRANETRA_STREETY_API_BACKEND_DATA_NEIGHBOR__JSONOBJECTMAPPER.parse(jsonParser)
        } else if ("response" == fieldName) {
            `object`.response = COM_BRANETRA_STREETY_API_BACKEND_DATA_INTRODUCTION_INTRODUCTIONRESPONSE__JSONOBJECTMAPPER.parse(jsonParser)
        } else if ("receiverNeighbor" == fieldName) {
            `object`.targetNeighbor = COM_BRANETRA_STREETY_API_BACKEND_DATA_NEIGHBOR__JSONOBJECTMAPPER.parse(jsonParser)
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: Introduction, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // Passing false lets a caller write these fields into an object it has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // creationTime always goes to the converter, even when null; each property below is
        // written only when non-null.
        COM_BRANETRA_STREETY_API_BACKEND_NETWORK_CONVERTER_ZONEDDATETIMECONVERTER.serialize(`object`.creationTime, "creationTime", true, jsonGenerator)
        if (`object`.id != null) {
            jsonGenerator.writeStringField("id", `object`.id)
        }
        if (`object`.message != null) {
            jsonGenerator.writeStringField("message", `object`.message)
        }
        if (`object`.postingNeighbor != null) {
            jsonGenerator.writeFieldName("senderNeighbor")
            COM_BRANETRA_STREETY_API_BACKEND_DATA_NEIGHBOR__JSONOBJECTMAPPER.serialize(`object`.postingNeighbor, jsonGenerator, true)
        }
        if (`object`.response != null) {
            jsonGenerator.writeFieldName("response")
            COM_BRANETRA_STREETY_API_BACKEND_DATA_INTRODUCTION_INTRODUCTIONRESPONSE__JSONOBJECTMAPPER.serialize(`object`.response, jsonGenerator, true)
        }
        if (`object`.targetNeighbor != null) {
            jsonGenerator.writeFieldName("receiverNeighbor")
            COM_BRANETRA_STREETY_API_BACKEND_DATA_NEIGHBOR__JSONOBJECTMAPPER.serialize(`object`.targetNeighbor, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
