/*
 * Converts DVRClipData to and from JSON with Jackson streaming calls. parse positions on an
 * object, then for each field reads the name, steps to the value and passes it to parseField,
 * which sets the matching property. serialize always writes the three numbers and writes each
 * string only when it is not null.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `DVRClipData$$JsonObjectMapper` : JsonMapper<DVRClipData>() {

    override fun parse(jsonParser: JsonParser): DVRClipData? {
        val instance = DVRClipData()
        // A fresh parser has no current token, so one is read before the object check.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // A top-level array or JSON null is skipped and yields null instead of a clip.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Moves past a nested object or array, even one under an unknown key, so the loop
            // resumes at the next field name.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: DVRClipData?, fieldName: String?, jsonParser: JsonParser) {
        // Unknown keys are ignored, and absent keys keep their defaults of 0 or null.
        when (fieldName) {
            "camera_id" -> instance!!.cameraId = jsonParser.valueAsInt
            "unix_date_ns" -> instance!!.clipDateUnixNano = jsonParser.valueAsLong
            "duration_ns" -> instance!!.clipDurationNano = jsonParser.valueAsLong
            "camera" -> instance!!.dvrCameraName = jsonParser.getValueAsString(null)
            "id" -> instance!!.id = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(`object`: DVRClipData?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        `object`!!
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        jsonGenerator.writeNumberField("camera_id", `object`.cameraId)
        jsonGenerator.writeNumberField("unix_date_ns", `object`.clipDateUnixNano)
        jsonGenerator.writeNumberField("duration_ns", `object`.clipDurationNano)
        if (`object`.dvrCameraName != null) {
            jsonGenerator.writeStringField("camera", `object`.dvrCameraName)
        }
        if (`object`.id != null) {
            jsonGenerator.writeStringField("id", `object`.id)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

}
