/*
 * Converts a CreateVideoResponse to and from JSON through Jackson's streaming parser and
 * generator. Each array element is handed to the LoganSquare mapper for VideoShare, fetched once
 * when the mapper is built. parse walks the tokens of one object and passes each key to
 * parseField. serialize writes the list back as an array.
 */
package com.branetra.streety.api.backend.data.incident.request

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.data.incident.response.VideoShare

class `CreateVideoResponse$$JsonObjectMapper` : JsonMapper<CreateVideoResponse>() {
    /**
     * A single VideoShare mapper is shared by parseField and serialize, so it is not looked up
     * again for every element.
     */
    private val videoShareTypeConverter: JsonMapper<VideoShare> = LoganSquare.mapperFor(VideoShare::class.java)


    override fun parse(jp: JsonParser): CreateVideoResponse? {
        val instance = CreateVideoResponse()
        // A fresh parser has no current token yet, so it is advanced once onto the first token.
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // Any input that is not an object, such as a bare array or a null, is skipped as a whole
        // and gives null instead of an empty response.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // This skips the value of an unknown key if that value is an object or an array. After
            // the videoShares branch the parser already sits on END_ARRAY, so this call does
            // nothing there.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: CreateVideoResponse, fieldName: String?, jp: JsonParser) {
        when (fieldName) {
            "videoShares" ->
                if (jp.currentToken == JsonToken.START_ARRAY) {
                    // Each element is parsed from its START_OBJECT token, so [{...},{...}] gives a
                    // list of two items.
                    val temp: MutableList<VideoShare> = ArrayList()
                    while (jp.nextToken() != JsonToken.END_ARRAY) {
                        temp.add(videoShareTypeConverter.parse(jp))
                    }
                    instance.videoShares = temp
                } else {
                    // Any value that is not an array, such as "videoShares": null, leaves an empty
                    // list rather than a null one.
                    instance.videoShares =  emptyList()
                }
        }
    }

    /**
     * When writeStartAndEnd is false, only the field is written, into an object the caller has
     * already opened.
     */
    override fun serialize(`object`: CreateVideoResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        `object`.videoShares?.let {
            jsonGenerator.writeFieldName("videoShares")
            // An empty list is still written, as "videoShares": [].
            jsonGenerator.writeStartArray()
            for (videoShare in it) {
                // A null element is left out, so the array written can be shorter than the list.
                if (videoShare != null) {
                    videoShareTypeConverter.serialize(videoShare, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }


}
