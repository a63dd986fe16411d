/*
 * Converts Cameras to and from a JSON object whose "Cameras" array holds camera objects. parse
 * walks the outer object, and parseField builds the list by passing each element to the Camera
 * mapper. serialize writes the array back through the same mapper, opening and closing each
 * element's object.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.smsdk.network.dto.response.Cameras.Camera

import java.io.IOException

class `Cameras$$JsonObjectMapper` : JsonMapper<Cameras>() {
    /**
     * A single Camera mapper is looked up per instance and reused for every element, in both
     * directions.
     */
    private val COM_BRANETRA_SMSDK_NETWORK_DTO_RESPONSE_CAMERAS_CAMERA__JSONOBJECTMAPPER = LoganSquare.mapperFor<Camera>(Camera::class.java)

    @Throws(IOException::class)
    override fun parse(jp: JsonParser): Cameras? {
        val instance = Cameras()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken !== JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            jp.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: Cameras, fieldName: String?, jp: JsonParser) {
        if ("Cameras" == fieldName) {
            // Only an array fills cameras. A JSON null, object or scalar under "Cameras" sets it
            // to null, and the skipChildren in parse then steps over an object.
            if (jp.currentToken === JsonToken.START_ARRAY) {
                val list = ArrayList<Camera>()
                // Each nextToken lands on an element's first token, and the Camera mapper reads
                // the whole element from there, so the next call moves on to the following element
                // or END_ARRAY.
                while (jp.nextToken() !== JsonToken.END_ARRAY) {
                    val item = COM_BRANETRA_SMSDK_NETWORK_DTO_RESPONSE_CAMERAS_CAMERA__JSONOBJECTMAPPER.parse(jp)
                    list.add(item)
                }
                instance.cameras = list
            } else {
                instance.cameras = null
            }
        }
    }

    @Throws(IOException::class)
    override fun serialize(cameras: Cameras, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        val lList = cameras.cameras
        if (lList != null) {
            jgen.writeFieldName("Cameras")
            jgen.writeStartArray()
            for (oListElement in lList) {
                // Null entries are left out, so a list of three with one null is written as a
                // two-element array.
                if (oListElement != null) {
                    COM_BRANETRA_SMSDK_NETWORK_DTO_RESPONSE_CAMERAS_CAMERA__JSONOBJECTMAPPER.serialize(
                        oListElement,
                        jgen,
                        true
                    )
                }
            }
            jgen.writeEndArray()
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
