/*
 * Converts SimplifiedVideoResponse to and from JSON by walking Jackson tokens. parse checks for an
 * opening brace and hands each key, with the parser on its value, to parseField. parseField fills
 * the matching property, delegating creationTime to ZonedDateTimeConverter and each share to the
 * SimplifiedVideoShare mapper. serialize writes the same keys back, using residenceId as the JSON
 * name for postingResidenceId.
 */
package com.branetra.streety.api.backend.data.incident.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.network.converter.ZonedDateTimeConverter

class `SimplifiedVideoResponse$$JsonObjectMapper`: JsonMapper<SimplifiedVideoResponse>() {
    private companion object {
        protected val ZONED_DATE_TIME_CONVERTER = ZonedDateTimeConverter()
        private val SIMPLIFIED_VIDEO_SHARE_MAPPER = LoganSquare.mapperFor(SimplifiedVideoShare::class.java)
    }

    /**
     * Returns null for any value that is not an object, such as a JSON null, and skips over that
     * value so the stream stays aligned.
     */
    override fun parse(parser: JsonParser): SimplifiedVideoResponse? {
        val instance = SimplifiedVideoResponse()
        if(parser.currentToken == null) {
            parser.nextToken();
        }
        if(parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren();
            return null;
        }
        while(parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken();
            parseField(instance, fieldName, parser)
            // Skips the whole object or array under a key that parseField ignored; after a
            // consumed value or a scalar it does nothing.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: SimplifiedVideoResponse?, fieldName: String?, parser: JsonParser) {
        if ("creationTime" == fieldName) {
            instance!!.creationTime = ZONED_DATE_TIME_CONVERTER.parse(parser)
        } else if ("residenceId" == fieldName) {
            instance!!.postingResidenceId = parser.getValueAsString(null)
        } else if ("videoResponseId" == fieldName) {
            instance!!.videoResponseId = parser.getValueAsString(null)
        } else if ("videoShares" == fieldName) {
            // Any value other than an array, JSON null included, sets the list to null.
            if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
                val videoShares = ArrayList<SimplifiedVideoShare>()
                while (parser.nextToken() !== JsonToken.END_ARRAY) {
                    videoShares.add(SIMPLIFIED_VIDEO_SHARE_MAPPER.parse(parser))
                }
                instance!!.videoShares = videoShares
            } else {
                instance!!.videoShares = null
            }
        }
    }

    override fun serialize(`object`: SimplifiedVideoResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        // The converter is called even when creationTime is null; whether a key is written then is
        // up to it.
        ZONED_DATE_TIME_CONVERTER.serialize(`object`.creationTime, "creationTime",
                true, jsonGenerator)

        // Null strings and a null list are left out rather than written as JSON null.
        if (`object`.postingResidenceId != null) {
            jsonGenerator.writeStringField("residenceId", `object`.postingResidenceId)
        }
        if (`object`.videoResponseId != null) {
            jsonGenerator.writeStringField("videoResponseId", `object`.videoResponseId)
        }

        val videoShares = `object`.videoShares
        if (videoShares != null) {
            jsonGenerator.writeFieldName("videoShares")
            jsonGenerator.writeStartArray()

            for (videoShares_element in videoShares) {
                // Null elements are dropped, so the written array can be shorter than the list.
                if (videoShares_element != null) {
                    SIMPLIFIED_VIDEO_SHARE_MAPPER.serialize(videoShares_element, jsonGenerator, true)
                }
            }

            jsonGenerator.writeEndArray()
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
