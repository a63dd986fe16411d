/*
 * Reads and writes the policy block of the DVR status, which holds two integers. Both are read
 * with Jackson's lenient int conversion and written on every call, so the output always contains
 * both keys.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.branetra.smsdk.network.dto.response.DVRStatus.PolicyStatus

class `DVRStatus$PolicyStatus$$JsonObjectMapper` : JsonMapper<PolicyStatus>() {
    override fun parse(jp: com.fasterxml.jackson.core.JsonParser): PolicyStatus? {
        val instance = PolicyStatus()
        if (jp.currentToken == null){
            jp.nextToken()
        }
        if (jp.currentToken != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
            val fieldName = jp.currentName

            jp.nextToken()
            parseField(instance, fieldName, jp)
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: PolicyStatus, fieldName: String?, jp: com.fasterxml.jackson.core.JsonParser) {
        // The JSON key "max_cameras_enabled" fills maxEnabledCameras, and the word order differs
        // between the two, so a rename on either side must keep them paired. A missing key leaves
        // the default 0, and a non-numeric value also gives 0.
        when (fieldName) {
            "default_camera_days" -> instance.defaultCameraDays = jp.valueAsInt
            "max_cameras_enabled" -> instance.maxEnabledCameras = jp.valueAsInt
        }
    }

    override fun serialize(`object`: PolicyStatus?, jsonGenerator: com.fasterxml.jackson.core.JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // object must be non-null; both fields are written even when they are 0.
        jsonGenerator.writeNumberField("default_camera_days", `object`!!.defaultCameraDays)
        jsonGenerator.writeNumberField("max_cameras_enabled", `object`.maxEnabledCameras)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
