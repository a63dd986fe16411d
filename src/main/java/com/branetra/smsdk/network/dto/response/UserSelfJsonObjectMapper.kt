/*
 * Converts UserSelf to and from JSON with the same streaming pattern as the filesystem mapper. The
 * nested "filesystem" value is not read or written here: it is passed to the Filesystem mapper,
 * which is looked up once from LoganSquare and held in the companion object. parse returns null
 * for non-object input, ignores unknown keys and leaves unset fields at their constructor
 * defaults. serialize writes keys alphabetically, leaves out null strings and the null filesystem,
 * and always writes id, requires_installer and volumes_available.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

// LoganSquare finds this mapper by its class name
class `UserSelf$$JsonObjectMapper` : JsonMapper<UserSelf>() {
    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): UserSelf? {
        val instance = UserSelf()
        if (jsonParser.getCurrentToken() == null) {
             jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
             jsonParser.skipChildren()
            return null
        }
        // The parser sits on a field name when each pass starts and on that field's value after
        // the following nextToken. The loop ends at this object's END_OBJECT.
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
              jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
             // After a nested filesystem object, the parser already sits on its END_OBJECT, so
             // nothing is skipped. An unknown object or array value is skipped in full.
             jsonParser.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(
        instance: UserSelf,
        fieldName: String?,
        jsonParser: JsonParser?
    ) {
        // getValueAsString(null) returns null for a JSON null, object or array. getValueAsInt and
        // getValueAsBoolean return 0 or false when the value cannot be converted.
        if ("customer_type" == fieldName) {
            instance.customerType = jsonParser!!.getValueAsString(null)
        } else if ("email" == fieldName) {
            instance.email = jsonParser!!.getValueAsString(null)
        } else if ("filesystem" == fieldName) {
            // The nested mapper consumes the value through its closing brace. A JSON null or
            // scalar here sets filesystem to null.
            instance.filesystem = COM_BRANETRA_SMSDK_NETWORK_DTO_RESPONSE_USERSELF_FILESYSTEM__JSONOBJECTMAPPER.parse(
                jsonParser!!
            )
        } else if ("fullname" == fieldName) {
            instance.fullName = jsonParser!!.getValueAsString(null)
        } else if ("id" == fieldName) {
            instance.id = jsonParser!!.getValueAsInt()
        } else if ("preferredname" == fieldName) {
            instance.preferredName = jsonParser!!.getValueAsString(null)
        } else if ("requires_installer" == fieldName) {
            instance.requiresInstaller = jsonParser!!.getValueAsBoolean()
        } else if ("volumes_available" == fieldName) {
            instance.volumesAvailable = jsonParser!!.getValueAsInt()
        }
    }

    @Throws(IOException::class)
    override fun serialize(
        `object`: UserSelf,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
             jsonGenerator.writeStartObject()
        }
        if (`object`.customerType != null) {
            jsonGenerator.writeStringField("customer_type", `object`.customerType)
        }
        if (`object`.email != null) {
            jsonGenerator.writeStringField("email", `object`.email)
        }
        // writeFieldName writes only the key. Passing true makes the nested mapper write its own
        // braces around the filesystem fields.
        if (`object`.filesystem != null) {
            jsonGenerator.writeFieldName("filesystem")
            COM_BRANETRA_SMSDK_NETWORK_DTO_RESPONSE_USERSELF_FILESYSTEM__JSONOBJECTMAPPER.serialize(
                `object`.filesystem,
                jsonGenerator,
                true
            )
        }
        if (`object`.fullName != null) {
            jsonGenerator.writeStringField("fullname", `object`.fullName)
        }
        jsonGenerator.writeNumberField("id", `object`.id)
        if (`object`.preferredName != null) {
            jsonGenerator.writeStringField("preferredname", `object`.preferredName)
        }
        jsonGenerator.writeBooleanField("requires_installer", `object`.requiresInstaller)
        jsonGenerator.writeNumberField("volumes_available", `object`.volumesAvailable)
        if (writeStartAndEnd) {
             jsonGenerator.writeEndObject()
        }
    }

    companion object {
        /**
         * Resolved once when the companion object is initialised and shared by every parse and
         * serialize call on this mapper.
         */
        private val COM_BRANETRA_SMSDK_NETWORK_DTO_RESPONSE_USERSELF_FILESYSTEM__JSONOBJECTMAPPER: JsonMapper<UserSelf.Filesystem> =
            LoganSquare.mapperFor(UserSelf.Filesystem::class.java)
    }
}
