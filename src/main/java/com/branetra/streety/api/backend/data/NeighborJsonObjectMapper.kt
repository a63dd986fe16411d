/*
 * Converts Neighbor to and from JSON with Jackson streaming, delegating the nested location object
 * to the Location mapper held in the companion. parse loops over the object's fields and passes
 * each to parseField; serialize writes them back under the same keys, and the Location mapper
 * emits the nested braces.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare resolves mappers by the "$$JsonObjectMapper" class name suffix
class `Neighbor$$JsonObjectMapper` : JsonMapper<Neighbor>() {

    /**
     * Same token walk as the Location mapper: a non-object value is skipped and yields null, and
     * skipChildren after each field discards unread nested values.
     */
    override fun parse(parser: JsonParser): Neighbor? {
        val _instance = Neighbor()
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(_instance, fieldName, parser)
            parser.skipChildren()
        }
        return _instance
    }

    override fun parseField(_instance: Neighbor, fieldName: String?, parser: JsonParser) {
        // The non-null flags read a JSON null through valueAsBoolean, giving false, while moved
        // checks for VALUE_NULL to keep null; a location value that is not an object comes back
        // null from the nested parse.
        when {
            "avatarUrl" == fieldName -> _instance.avatarUrl = parser.getValueAsString(null)
            "whitelistedCameraAvailable" == fieldName -> _instance.camerasAvailable = parser.valueAsBoolean
            "location" == fieldName -> _instance.location = COM_BRANETRA_STREETY_API_BACKEND_DATA_LOCATION__JSONOBJECTMAPPER.parse(parser)
            "moved" == fieldName -> _instance.moved = if (parser.currentToken != JsonToken.VALUE_NULL) parser.valueAsBoolean else null
            "preferredName" == fieldName -> _instance.preferredName = parser.getValueAsString(null)
            "receivedInteraction" == fieldName -> _instance.receivedInteraction = parser.valueAsBoolean
            "residenceId" == fieldName -> _instance.residenceId = parser.getValueAsString(null)
            "sentInteraction" == fieldName -> _instance.sentInteraction = parser.valueAsBoolean
            "userId" == fieldName -> _instance.userId = parser.getValueAsString(null)
            "branetraConnected" == fieldName -> _instance.branetraConnected = parser.valueAsBoolean
        }
    }

    override fun serialize(
            _instance: Neighbor,
            jsonGenerator: JsonGenerator,
            writeStartAndEnd: Boolean
    ) {
        // Passing false lets a caller write these fields into an object it has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        if (_instance.avatarUrl != null) {
            jsonGenerator.writeStringField("avatarUrl", _instance.avatarUrl)
        }
        // Non-null booleans are always written, so a default Neighbor still emits four false
        // flags.
        jsonGenerator.writeBooleanField("whitelistedCameraAvailable", _instance.camerasAvailable)
        if (_instance.location != null) {
            jsonGenerator.writeFieldName("location")
            // The field name is written first and the nested mapper adds its own braces, producing
            // "location":{...}.
            COM_BRANETRA_STREETY_API_BACKEND_DATA_LOCATION__JSONOBJECTMAPPER.serialize(_instance.location!!, jsonGenerator, true)
        }
        if (_instance.moved != null) {
            jsonGenerator.writeBooleanField("moved", _instance.moved!!)
        }
        if (_instance.preferredName != null) {
            jsonGenerator.writeStringField("preferredName", _instance.preferredName)
        }
        jsonGenerator.writeBooleanField("receivedInteraction", _instance.receivedInteraction)
        if (_instance.residenceId != null) {
            jsonGenerator.writeStringField("residenceId", _instance.residenceId)
        }
        jsonGenerator.writeBooleanField("sentInteraction", _instance.sentInteraction)
        if (_instance.userId != null) {
            jsonGenerator.writeStringField("userId", _instance.userId)
        }
        jsonGenerator.writeBooleanField("branetraConnected", _instance.branetraConnected)

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {
        /**
         * Looked up once from LoganSquare and shared by every instance of this mapper.
         */
        private val COM_BRANETRA_STREETY_API_BACKEND_DATA_LOCATION__JSONOBJECTMAPPER: JsonMapper<Location> = LoganSquare.mapperFor(Location::class.java)
    }
}
