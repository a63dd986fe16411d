/*
 * Reads and writes LocalNodeDiscoveryResponse.Volume as a flat JSON object. The keys are the names
 * given in the @JsonField annotations, so "vol_id" maps to volumeId and "hw_id" maps to hwId.
 * Parsing follows the same loop as the outer mapper. Serializing writes the keys in alphabetical
 * order.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * JsonObjectMapper for [LocalNodeDiscoveryResponse.Volume].
 */
class `LocalNodeDiscoveryResponse$Volume$$JsonObjectMapper` : JsonMapper<LocalNodeDiscoveryResponse.Volume>() {
    override fun parse(jsonParser: JsonParser): LocalNodeDiscoveryResponse.Volume? {
        var instance: LocalNodeDiscoveryResponse.Volume? = LocalNodeDiscoveryResponse.Volume()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance!!, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    /**
     * Unknown keys fall through all the branches and are ignored. Fields that are absent keep
     * their constructor defaults, so transport stays "https", but an explicit "transport": null
     * sets it to null.
     */
    override fun parseField(instance: LocalNodeDiscoveryResponse.Volume?, fieldName: String?, jsonParser: JsonParser) {
        if ("hw_id" == fieldName) {
            instance!!.hwId = jsonParser.getValueAsString(null)
        } else if ("port" == fieldName) {
            // Jackson's lenient conversion gives 0 when the value can't be read as an int, for
            // example a JSON null. The same holds for the boolean and long fields below.
            instance!!.port = jsonParser.valueAsInt
        } else if ("status" == fieldName) {
            instance!!.status = jsonParser.getValueAsString(null)
        } else if ("transport" == fieldName) {
            instance!!.transport = jsonParser.getValueAsString(null)
        } else if ("unprovisioned" == fieldName) {
            instance!!.unprovisioned = jsonParser.valueAsBoolean
        } else if ("version" == fieldName) {
            instance!!.version = jsonParser.getValueAsLong()
        } else if ("vol_id" == fieldName) {
            instance!!.volumeId = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(instance: LocalNodeDiscoveryResponse.Volume?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Nullable strings are written only when they are set. Primitives are always written, so
        // Volume() serializes as {"port":0,"transport":"https","unprovisioned":false,"version":0}.
        if (instance!!.hwId != null) {
            jsonGenerator.writeStringField("hw_id", instance.hwId)
        }
        jsonGenerator.writeNumberField("port", instance.port)
        if (instance.status != null) {
            jsonGenerator.writeStringField("status", instance.status)
        }
        if (instance.transport != null) {
            jsonGenerator.writeStringField("transport", instance.transport)
        }
        jsonGenerator.writeBooleanField("unprovisioned", instance.unprovisioned)
        jsonGenerator.writeNumberField("version", instance.version)
        if (instance.volumeId != null) {
            jsonGenerator.writeStringField("vol_id", instance.volumeId)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
