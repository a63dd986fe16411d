/*
 * Converts UserSelf.Filesystem to and from JSON with the Jackson streaming parser and generator,
 * for use by LoganSquare. parse moves onto the value's first token if needed and returns null for
 * anything that is not an object. For each key it steps to the value, passes it to parseField,
 * then skips any nested structure. Keys parseField does not recognise are ignored. serialize
 * writes the keys in alphabetical order, leaves out null strings and always writes the boolean and
 * number.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

// LoganSquare finds this mapper by its class name
class `UserSelf$Filesystem$$JsonObjectMapper` : JsonMapper<UserSelf.Filesystem>() {
    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): UserSelf.Filesystem? {
        val instance = UserSelf.Filesystem()
        if (jsonParser.getCurrentToken() == null) {
             jsonParser.nextToken()
        }
        // A JSON null or scalar in this position yields null. skipChildren only moves past an
        // array or object, so the parser ends on that value's last token.
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
             jsonParser.skipChildren()
            return null
        }
        // Each pass starts on a FIELD_NAME token. The second nextToken moves onto that field's
        // value before parseField reads it.
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
              jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
             // Skips a nested array or object left under any key, including unrecognised ones, so
             // the next nextToken reaches the following field name or END_OBJECT.
             jsonParser.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(
        instance: UserSelf.Filesystem,
        fieldName: String?,
        jsonParser: JsonParser?
    ) {
        if ("filesystem_id" == fieldName) {
            instance.filesystemId = jsonParser!!.getValueAsString(null)
        } else if ("initialized" == fieldName) {
            instance.initialized = jsonParser!!.getValueAsBoolean()
        } else if ("root_volume_id" == fieldName) {
            instance.rootVolumeId = jsonParser!!.getValueAsString(null)
        } else if ("volumes" == fieldName) {
            instance.volumes = jsonParser!!.getValueAsInt()
        }
    }

    @Throws(IOException::class)
    override fun serialize(
        `object`: UserSelf.Filesystem,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        // When false, the caller has already opened the object and these fields are written into
        // it.
        if (writeStartAndEnd) {
             jsonGenerator.writeStartObject()
        }
        if (`object`.filesystemId != null) {
            jsonGenerator.writeStringField("filesystem_id", `object`.filesystemId)
        }
        // Unlike the strings, primitives are written even at their defaults, so false and 0 appear
        // in the output.
        jsonGenerator.writeBooleanField("initialized", `object`.initialized)
        if (`object`.rootVolumeId != null) {
            jsonGenerator.writeStringField("root_volume_id", `object`.rootVolumeId)
        }
        jsonGenerator.writeNumberField("volumes", `object`.volumes)
        if (writeStartAndEnd) {
             jsonGenerator.writeEndObject()
        }
    }
}
