/*
 * Maps the sharedCameras envelope to and from JSON. parse visits each key and parseField passes
 * the sharedCameras value to the SharedCameras mapper, which consumes the whole nested object;
 * serialize writes that object only when it is set.
 */
package com.branetra.streety.api.backend.data.sharedcameras

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

@Suppress("DEPRECATION", "NAME_SHADOWING", "UNCHECKED_CAST")
class `SharedCamerasWrapper$$JsonObjectMapper` : JsonMapper<SharedCamerasWrapper>() {

    companion object {
        private val SHARED_CAMERAS_MAPPER = LoganSquare.mapperFor<SharedCameras>(SharedCameras::class.java)
    }

    override fun parse(jp: JsonParser): SharedCamerasWrapper? {
        var instance = SharedCamerasWrapper()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // An empty parser or a top-level value that isn't an object gives null instead of an empty
        // wrapper.
        if (jp.currentToken != JsonToken.START_OBJECT) {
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

    override fun parseField(instance: SharedCamerasWrapper, fieldName: String?, jp: JsonParser) {
        if ("sharedCameras".equals(fieldName)) {
            // If the value is JSON null or any non-object, the nested parse returns null, so the
            // field ends up null.
            instance.sharedCameras = SHARED_CAMERAS_MAPPER.parse(jp)
        }
    }

    override fun serialize(instance: SharedCamerasWrapper, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        if (instance.sharedCameras != null) {
            jgen.writeFieldName("sharedCameras")
            // Passing true makes the nested mapper write its own braces after the field name.
            SHARED_CAMERAS_MAPPER.serialize(instance.sharedCameras, jgen, true)
        }

        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }

}
