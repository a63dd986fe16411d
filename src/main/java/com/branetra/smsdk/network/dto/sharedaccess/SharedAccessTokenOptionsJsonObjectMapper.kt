/*
 * Converts the options block of a shared-access token: a cameras array, a can_create_clips flag
 * and an expires_at time. parse walks the object's keys, and parseField fills each one, handing
 * every array element to the camera mapper from the companion. serialize writes cameras first,
 * then can_create_clips, then expires_at. It omits cameras and expires_at when they are null.
 */
package com.branetra.smsdk.network.dto.sharedaccess

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `SharedAccessToken$SharedAccessTokenOptions$$JsonObjectMapper` : JsonMapper<SharedAccessToken.SharedAccessTokenOptions>() {
    override fun parse(jsonParser: JsonParser): SharedAccessToken.SharedAccessTokenOptions? {
        val instance = SharedAccessToken.SharedAccessTokenOptions()
        var token = jsonParser.currentToken
        // Advance to the first token if the parser hasn't been started yet.
        if (token == null) {
            token = jsonParser.nextToken()
        }
        if (token != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: SharedAccessToken.SharedAccessTokenOptions, fieldName: String?, jsonParser: JsonParser) {
        val isCameras = "cameras" == fieldName
        if (isCameras) {
            // Any value other than an array, including a JSON null, sets cameras to null rather
            // than to an empty list.
            if (jsonParser.currentToken === JsonToken.START_ARRAY) {
                val arrayList = ArrayList<SharedAccessToken.SharedAccessCamera?>()
                while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                    // An element that is not an object, such as a null or a number, is added as a
                    // null entry. For example, [{"camera_id":3}, null] gives a list of two entries
                    // with the second one null.
                    val item = camera.parse(jsonParser)
                    arrayList.add(item)
                }
                instance.cameras = arrayList
            } else {
                instance.cameras = null
            }
        } else if ("can_create_clips" == fieldName) {
            // Jackson's boolean coercion is used here, so a value it cannot read as a boolean
            // gives false.
            instance.canCreateClips = jsonParser.valueAsBoolean
        } else if ("expires_at" == fieldName) {
            // An explicit null is handled apart from a missing key: a missing expires_at keeps the
            // default 0, while "expires_at": null sets null.
            if (jsonParser.currentToken !== JsonToken.VALUE_NULL) {
                val expiration = java.lang.Long.valueOf(jsonParser.valueAsLong)
                instance.expirationTime = expiration

            } else {
                instance.expirationTime = null
            }
        }
    }

    override fun serialize(`object`: SharedAccessToken.SharedAccessTokenOptions, jsonGenerator: JsonGenerator, writeStartAndEndObject: Boolean) {
        if (writeStartAndEndObject) {
            jsonGenerator.writeStartObject()
        }

        val cameras = `object`.cameras
        if (cameras != null) {
            jsonGenerator.writeFieldName("cameras")
            jsonGenerator.writeStartArray()

            for (camerasElement in cameras) {
                // Null entries are dropped, so the two-entry list above is written back as a
                // one-element array.
                if (camerasElement != null) {
                    camera.serialize(camerasElement, jsonGenerator, true)
                }
            }

            jsonGenerator.writeEndArray()
        }
        // Always written, even when the value is false.
        jsonGenerator.writeBooleanField("can_create_clips", `object`.canCreateClips)

        val expiration = `object`.expirationTime
        if (expiration != null) {
            // Only non-null times are written, so a null expiry is written as an absent key and
            // reads back as 0.
            jsonGenerator.writeNumberField("expires_at", expiration.toLong())
        }

        if (writeStartAndEndObject) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {

        private val camera = LoganSquare.mapperFor(SharedAccessToken.SharedAccessCamera::class.java)
    }
}
