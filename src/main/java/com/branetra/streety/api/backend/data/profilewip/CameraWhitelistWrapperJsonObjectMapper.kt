/*
 * Reads and writes CameraWhitelistWrapper as a JSON object holding one string array. parse steps
 * through the object's fields and passes each to parseField with the parser already on the value,
 * then skips whatever parseField left unread. serialize writes the array only when the list is
 * non-null.
 */
package com.branetra.streety.api.backend.data.profilewip

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `CameraWhitelistWrapper$$JsonObjectMapper` : JsonMapper<CameraWhitelistWrapper>() {
    
    override fun parse(jp: JsonParser): CameraWhitelistWrapper? {
        val instance = CameraWhitelistWrapper()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // Any value that is not an object returns null after the value is skipped.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: CameraWhitelistWrapper, fieldName: String?, jp: JsonParser) {
        if ("swCameraUUIDs" == fieldName) {
            if (jp.currentToken == JsonToken.START_ARRAY) {
                val swCameraWhitelistTemp = ArrayList<String?>()
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    // Jackson's getValueAsString gives text for any scalar and null for JSON null,
                    // so ["a", null, 5] parses to ["a", null, "5"].
                    var swCameraWhitelistItem : String?
                    swCameraWhitelistItem = jp.getValueAsString(null)
                    // null entries are kept in the list
                    swCameraWhitelistTemp.add(swCameraWhitelistItem)
                }
                // The cast is unchecked, so the list can hold nulls at runtime.
                instance.swCameraWhitelist = swCameraWhitelistTemp as List<String>
            } else {
                instance.swCameraWhitelist = null
            }
        }
    }

    /**
     * With writeStartAndEnd false the field goes into an object the caller has already opened.
     * Null entries are skipped, so ["a", null, "5"] is written back as ["a","5"].
     */
    override fun serialize(cameraWhitelistWrapper: CameraWhitelistWrapper, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        cameraWhitelistWrapper.let {
            if (writeStartAndEnd) {
                jsonGenerator.writeStartObject()
            }

            it.swCameraWhitelist?.let {
                jsonGenerator.writeFieldName("swCameraUUIDs")

                jsonGenerator.writeStartArray()

                it.forEach {
                    if (it != null) {
                        jsonGenerator.writeString(it)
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
