/*
 * Maps CreateDVRClipResponse to and from a JSON object with a boolean "success" and a nested
 * "clip" object. parse passes each field to parseField, which hands "clip" to the DVRClipData
 * mapper. serialize writes clip only when present but writes success on every call.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import java.io.IOException

class `CreateDVRClipResponse$$JsonObjectMapper` : JsonMapper<CreateDVRClipResponse>() {
    private val COM_BRANETRA_SMSDK_NETWORK_DTO_RESPONSE_DVRCLIPDATA__JSONOBJECTMAPPER =
        LoganSquare.mapperFor<DVRClipData>(DVRClipData::class.java)


    @Throws(IOException::class)
    override fun parse(jp: JsonParser): CreateDVRClipResponse? {
        val instance = CreateDVRClipResponse()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken !== JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            jp.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: CreateDVRClipResponse, fieldName: String?, jp: JsonParser) {
        if ("clip" == fieldName) {
            // The nested mapper consumes the whole clip object, and a value there that is not an
            // object leaves clip null.
            instance.clip = COM_BRANETRA_SMSDK_NETWORK_DTO_RESPONSE_DVRCLIPDATA__JSONOBJECTMAPPER.parse(jp)
        } else if ("success" == fieldName) {
            // valueAsBoolean gives false for a JSON null or any other value that does not read as
            // true.
            instance.success = jp.valueAsBoolean
        }
    }

    @Throws(IOException::class)
    override fun serialize(createDVRClipResponse: CreateDVRClipResponse, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        if (createDVRClipResponse.clip != null) {
            jgen.writeFieldName("clip")
            // Passing true makes the clip mapper write its own braces after the field name.
            COM_BRANETRA_SMSDK_NETWORK_DTO_RESPONSE_DVRCLIPDATA__JSONOBJECTMAPPER.serialize(createDVRClipResponse.clip, jgen, true)
        }
        // success is written every time, even when false, unlike the nullable clip.
        jgen.writeBooleanField("success", createDVRClipResponse.success)
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
