/*
 * Converts HardwareAndCertsResponse to and from JSON for LoganSquare. parse checks that the input
 * is an object, walks it key by key, and hands each value to parseField, skipping any nested value
 * it leaves behind. serialize writes only the properties that are non-null.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

// LoganSquare resolves the mapper by the "$$JsonObjectMapper" class name suffix
class `HardwareAndCertsResponse$$JsonObjectMapper` : JsonMapper<HardwareAndCertsResponse>() {

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): HardwareAndCertsResponse? {
        val instance = HardwareAndCertsResponse()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Input that is not an object, such as a JSON null or an array, gives null instead of an
        // empty instance.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Moves past object or array values so the loop stays on key boundaries, even for
            // unknown keys.
            jsonParser.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: HardwareAndCertsResponse, fieldName: String?, jsonParser: JsonParser) {
        // Only the keys "hw_id" and "pkcs12_b64" are recognised. Both are read as strings, so a
        // JSON null or a nested value leaves the property null.
        if ("hw_id".equals(fieldName)) {
            instance.hardwareId = jsonParser.getValueAsString(null)
        } else if ("pkcs12_b64".equals(fieldName)) {
            instance.p12ClientCert = jsonParser.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: HardwareAndCertsResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Null properties are left out rather than written as JSON null, so an instance with
        // neither property set serializes as {} when wrapped.
        if (`object`.hardwareId != null) {
            jsonGenerator.writeStringField("hw_id", `object`.hardwareId)
        }
        if (`object`.p12ClientCert != null) {
            jsonGenerator.writeStringField("pkcs12_b64", `object`.p12ClientCert)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
