/*
 * Reads and writes one camera of the DVR status and maps JSON keys such as "raw_sdurl" onto
 * CameraStatus properties. parse walks the object the same way the other status mappers do.
 * serialize writes the three primitive fields on every call and leaves out any string that is
 * null.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.branetra.smsdk.network.dto.response.DVRStatus.CameraStatus

class `DVRStatus$CameraStatus$$JsonObjectMapper` : JsonMapper<CameraStatus>() {
    override fun parse(jp: com.fasterxml.jackson.core.JsonParser): CameraStatus? {
        val instance = CameraStatus()
        if (jp.currentToken == null){
            jp.nextToken()
        }
        // Returns null, after skipping the value, for anything that is not an object.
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

    override fun parseField(instance: CameraStatus, fieldName: String?, jp: com.fasterxml.jackson.core.JsonParser) {
        // Jackson's accessors convert the value rather than fail. For example,
        // {"id":"7","disabled":1} gives id 7 and disabled true. A JSON null or an object under
        // "days" gives 0, and getValueAsString(null) gives null for a JSON null or a nested
        // object.
        when (fieldName) {
            "days" -> instance.days = jp.valueAsInt
            "disabled" -> instance.disabled = jp.valueAsBoolean
            "id" -> instance.id = jp.valueAsInt
            "name" -> instance.name = jp.getValueAsString(null)
            "raw_sdurl" -> instance.rawSdUrl = jp.getValueAsString(null)
            "raw_url" -> instance.rawUrl = jp.getValueAsString(null)
            "sdurl" -> instance.sdUrl = jp.getValueAsString(null)
            "url" -> instance.url = jp.getValueAsString(null)
        }
    }

    override fun serialize(`object`: CameraStatus?, jsonGenerator: com.fasterxml.jackson.core.JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // days, disabled and id are written even at their defaults, so a camera with none of them
        // set is still written with days 0, disabled false and id 0.
        jsonGenerator.writeNumberField("days", `object`!!.days)
        jsonGenerator.writeBooleanField("disabled", `object`.disabled)
        jsonGenerator.writeNumberField("id", `object`.id)
        // A null string is left out rather than written as JSON null, so reading the output back
        // also leaves it null.
        if (`object`.name != null) {
            jsonGenerator.writeStringField("name", `object`.name)
        }
        if (`object`.rawSdUrl != null) {
            jsonGenerator.writeStringField("raw_sdurl", `object`.rawSdUrl)
        }
        if (`object`.rawUrl != null) {
            jsonGenerator.writeStringField("raw_url", `object`.rawUrl)
        }
        if (`object`.sdUrl != null) {
            jsonGenerator.writeStringField("sdurl", `object`.sdUrl)
        }
        if (`object`.url != null) {
            jsonGenerator.writeStringField("url", `object`.url)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
