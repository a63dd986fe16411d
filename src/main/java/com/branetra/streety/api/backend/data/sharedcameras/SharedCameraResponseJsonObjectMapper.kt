/*
 * Reads and writes SharedCameraResponse as JSON with Jackson's streaming parser and generator
 * under LoganSquare's JsonMapper contract. parse walks one object key by key and hands each value
 * to parseField, which matches the key and stores it. Nested owner and user entries go to mappers
 * held in the companion, and serialize writes the same keys back, leaving out null fields.
 */
package com.branetra.streety.api.backend.data.sharedcameras

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import com.branetra.streety.api.backend.data.Neighbor

// LoganSquare finds this mapper by its class name.
@Suppress("UNCHECKED_CAST")
class `SharedCameraResponse$$JsonObjectMapper`: JsonMapper<SharedCameraResponse>() {
    companion object {
        /**
         * Looked up once and shared by every parse and serialize call.
         */
        private val neighborMapper = LoganSquare.mapperFor(Neighbor::class.java)
        private val sharedUserTokenMapper = LoganSquare.mapperFor(SharedUserToken::class.java)
    }

    override fun parse(parser: JsonParser): SharedCameraResponse? {
        val instance = SharedCameraResponse()
        // A fresh parser has no current token yet, so this advances once to reach the object
        // start.
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // Anything other than an object, such as a JSON null or an array, is skipped whole and
        // yields null.
        if (parser.getCurrentToken() !== JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            // Moves from the key to its value, which is the token parseField reads.
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // If parseField left a nested object or array unread, such as the value of an unknown
            // key, this skips past it so the loop resumes at the next key.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: SharedCameraResponse?, fieldName: String?, parser: JsonParser) {
        if ("cameraName".equals(fieldName)) {
            instance!!.cameraName = parser.getValueAsString(null)
        } else if ("monkeyId".equals(fieldName)) {
            instance!!.hardwareId = parser.getValueAsString(null)
        } else if ("swCameraUuid".equals(fieldName)) {
            instance!!.id = parser.getValueAsString(null)
        } else if ("ownerNeighbor".equals(fieldName)) {
            instance!!.owner = neighborMapper.parse(parser)
        } else if ("platformCameraId".equals(fieldName)) {
            // A JSON null gives null rather than 0; other values are coerced by getValueAsInt.
            instance!!.panelCameraId = if (parser.getCurrentToken() !== JsonToken.VALUE_NULL) parser.getValueAsInt() else null
        } else if ("dvrEnabled".equals(fieldName)) {
            instance!!.playbackEnabled = parser.valueAsBoolean
        } else if ("sharedCameraResidence".equals(fieldName)) {
            // Any value that is not an array, including a JSON null, sets the list to null rather
            // than to an empty list.
            if (parser.getCurrentToken() === JsonToken.START_ARRAY) {
                val collection = ArrayList<SharedUserToken?>()
                val baseArrayType = collection as List<SharedUserToken>
                while (parser.nextToken() !== JsonToken.END_ARRAY) {
                    collection.add(sharedUserTokenMapper.parse(parser))
                }
                instance!!.sharedCameraUsers = baseArrayType
            } else {
                instance!!.sharedCameraUsers = null
            }
        } else if ("whitelisted".equals(fieldName)) {
            instance!!.whitelisted = parser.valueAsBoolean
        }
    }

    /**
     * Passing false for writeStartAndEnd lets a caller write these fields into an object it has
     * already opened.
     */
    override fun serialize(instance: SharedCameraResponse?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (instance!!.cameraName != null) {
            jsonGenerator.writeStringField("cameraName", instance.cameraName)
        }
        if (instance.hardwareId != null) {
            jsonGenerator.writeStringField("monkeyId", instance.hardwareId)
        }
        if (instance.id != null) {
            jsonGenerator.writeStringField("swCameraUuid", instance.id)
        }
        if (instance.owner != null) {
            jsonGenerator.writeFieldName("ownerNeighbor")
            neighborMapper.serialize(instance.owner, jsonGenerator, true)
        }
        if (instance.panelCameraId != null) {
            jsonGenerator.writeNumberField("platformCameraId", instance.panelCameraId!!.toInt())
        }
        // The booleans are always written, so false values come out as explicit keys.
        jsonGenerator.writeBooleanField("dvrEnabled", instance.playbackEnabled)
        if (instance.sharedCameraUsers != null) {
            jsonGenerator.writeFieldName("sharedCameraResidence")
            jsonGenerator.writeStartArray()
            for (sharedCameraUsersItem in instance.sharedCameraUsers!!) {
                // Null entries are dropped, so the written array can be shorter than the list.
                if (sharedCameraUsersItem != null) {
                    sharedUserTokenMapper.serialize(sharedCameraUsersItem, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        jsonGenerator.writeBooleanField("whitelisted", instance.whitelisted)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
