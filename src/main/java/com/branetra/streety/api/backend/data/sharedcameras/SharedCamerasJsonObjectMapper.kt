/*
 * Reads and writes SharedCameras with Jackson's streaming parser and generator. parse walks the
 * object's keys in any order and hands each value to parseField, which builds the ownedCameras and
 * guestCameras lists by giving every array element to the SharedCameraResponse mapper; unknown
 * keys are skipped. serialize writes only the lists that are non-null.
 */
package com.branetra.streety.api.backend.data.sharedcameras

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare resolves mappers by the "<Model>$$JsonObjectMapper" class name.
@Suppress("DEPRECATION", "NAME_SHADOWING", "UNCHECKED_CAST")
class `SharedCameras$$JsonObjectMapper` : JsonMapper<SharedCameras>() {

    companion object {
        /**
         * Looked up once when the class loads and shared by parse and serialize for every element
         * of both lists.
         */
        private val SHARED_CAMERA_RESPONSE_MAPPER = LoganSquare.mapperFor<SharedCameraResponse>(SharedCameraResponse::class.java)
    }

    override fun parse(jp: JsonParser): SharedCameras? {
        var sharedCameras = SharedCameras()
        // A fresh parser has no current token yet, so it is moved onto the first one; a nested
        // call arrives already on the value.
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // Any value other than an object, such as JSON null, yields null; skipChildren steps over
        // an array value so the caller's parser stays aligned.
        if (jp.currentToken !== JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            var fieldName = jp.currentName
            jp.nextToken()
            parseField(sharedCameras, fieldName, jp)
            // Skips an object or array that parseField left unread, such as an unknown key's
            // value; after a parsed list the parser already sits on END_ARRAY, so this does
            // nothing.
            jp.skipChildren()
        }
        return sharedCameras
    }

    override fun parseField(sharedCameras: SharedCameras, fieldName: String?, jp: JsonParser) {
        if ("guestCameras".equals(fieldName)) {
            // A value that isn't an array, for example null, sets the list to null, while [] gives
            // an empty list.
            if (jp.currentToken === JsonToken.START_ARRAY) {
                var collection = ArrayList<SharedCameraResponse>()
                // Each nextToken lands on an element's first token, which the nested mapper
                // consumes up to that element's end.
                while (jp.nextToken() !== JsonToken.END_ARRAY) {
                    var item = SHARED_CAMERA_RESPONSE_MAPPER.parse(jp)
                    collection.add(item)
                }
                sharedCameras.guestCameras = collection
            } else {
                sharedCameras.guestCameras = null
            }
        } else if ("ownedCameras".equals(fieldName)) {
            if (jp.currentToken === JsonToken.START_ARRAY) {
                var collection = ArrayList<SharedCameraResponse>()
                while (jp.nextToken() !== JsonToken.END_ARRAY) {
                    var item = SHARED_CAMERA_RESPONSE_MAPPER.parse(jp)
                    collection.add(item)
                }
                sharedCameras.ownedCameras = collection
            } else {
                sharedCameras.ownedCameras = null
            }
        }
    }

    override fun serialize(sharedCameras: SharedCameras, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        val guestCameras = sharedCameras.guestCameras
        if (guestCameras != null) {
            jgen.writeFieldName("guestCameras")
            jgen.writeStartArray()
            for (sharedCameraResponse in guestCameras) {
                // Null elements are left out, so a list holding a single null is written as [].
                if (sharedCameraResponse != null) {
                    SHARED_CAMERA_RESPONSE_MAPPER.serialize(sharedCameraResponse, jgen, true)
                }
            }
            jgen.writeEndArray()
        }
        val ownedCameras = sharedCameras.ownedCameras
        if (ownedCameras != null) {
            jgen.writeFieldName("ownedCameras")
            jgen.writeStartArray()
            for (sharedCameraResponse in ownedCameras) {
                if (sharedCameraResponse != null) {
                    SHARED_CAMERA_RESPONSE_MAPPER.serialize(sharedCameraResponse, jgen, true)
                }
            }
            jgen.writeEndArray()
        }

        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }

}
