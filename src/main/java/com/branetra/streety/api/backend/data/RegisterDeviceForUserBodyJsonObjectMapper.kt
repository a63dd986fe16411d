/*
 * Converts RegisterDeviceForUserBody to and from JSON with Jackson's streaming parser and
 * generator. parse walks the tokens of one object and passes each key, positioned on its value, to
 * parseField, which sets the matching property. serialize writes each non-null property under its
 * JSON key and can optionally wrap the fields in braces.
 */
package com.branetra.streety.api.backend.data

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare resolves this mapper by its "$$JsonObjectMapper" class name.
class `RegisterDeviceForUserBody$$JsonObjectMapper`: JsonMapper<RegisterDeviceForUserBody>() {
    override fun parse(jsonParser: JsonParser): RegisterDeviceForUserBody? {
        var instance = RegisterDeviceForUserBody()
        // A fresh parser has no current token yet, so it is advanced once to reach the opening
        // brace.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }

        // Any value other than an object, such as an array or a string, is skipped whole and
        // yields null.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // If the value was an object or array, this skips to its end so the next token is the
            // next key; scalar values are left as they are.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: RegisterDeviceForUserBody?, fieldName: String?, jsonParser: JsonParser) {
        // Keys that match no branch are ignored, and getValueAsString(null) returns null for
        // values it cannot render as text.
        if ("deviceUuid".equals(fieldName)) {
            instance!!.deviceId = jsonParser.getValueAsString(null)
        } else if ("firebasePushToken".equals(fieldName)) {
            instance!!.firebasePushToken = jsonParser.getValueAsString(null)
        } else if ("hardwareVersion".equals(fieldName)) {
            instance!!.hardwareVersion = jsonParser.getValueAsString(null)
        } else if ("deviceName".equals(fieldName)) {
            instance!!.userDeviceName = jsonParser.getValueAsString(null)
        } else if ("vendorName".equals(fieldName)) {
            instance!!.vendorName = jsonParser.getValueAsString(null)
        } else if ("vendorPushToken".equals(fieldName)) {
            instance!!.vendorPushToken = jsonParser.getValueAsString(null)
        }
    }

    /**
     * Passing false for writeStartAndEnd lets a caller write these fields into an object it has
     * already opened.
     */
    override fun serialize(`object`: RegisterDeviceForUserBody?, jsonGenerator: JsonGenerator?, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator!!.writeStartObject()
        }
        // Null properties are left out entirely rather than written as JSON null.
        if (`object`!!.deviceId != null) {
            jsonGenerator!!.writeStringField("deviceUuid", `object`?.deviceId)
        }
        if (`object`!!.firebasePushToken != null) {
            jsonGenerator!!.writeStringField("firebasePushToken", `object`?.firebasePushToken)
        }
        if (`object`!!.hardwareVersion != null) {
            jsonGenerator!!.writeStringField("hardwareVersion", `object`?.hardwareVersion)
        }
        if (`object`!!.userDeviceName != null) {
            jsonGenerator!!.writeStringField("deviceName", `object`?.userDeviceName)
        }
        if (`object`!!.vendorName != null) {
            jsonGenerator!!.writeStringField("vendorName", `object`?.vendorName)
        }
        if (`object`!!.vendorPushToken != null) {
            jsonGenerator!!.writeStringField("vendorPushToken", `object`?.vendorPushToken)
        }
        if (writeStartAndEnd) {
            jsonGenerator!!.writeEndObject()
        }
    }
}
