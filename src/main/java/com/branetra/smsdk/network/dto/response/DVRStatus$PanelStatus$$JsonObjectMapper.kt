/*
 * Reads and writes the panel block of the DVR status. The id is a Long that is read with lenient
 * conversion and written on every call. timezone and version are strings, and serialize skips them
 * when they are null.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.branetra.smsdk.network.dto.response.DVRStatus.PanelStatus

class `DVRStatus$PanelStatus$$JsonObjectMapper` : JsonMapper<PanelStatus>() {
    override fun parse(jp: com.fasterxml.jackson.core.JsonParser): PanelStatus? {
        val instance = PanelStatus()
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

    override fun parseField(instance: PanelStatus, fieldName: String?, jp: com.fasterxml.jackson.core.JsonParser) {
        // valueAsLong turns a numeric string such as "1234" into 1234 and gives 0 for null or a
        // non-numeric value, so an id that cannot be read looks the same as one that is absent.
        when (fieldName) {
            "id" -> instance.id = jp.valueAsLong
            "timezone" -> instance.timezone = jp.getValueAsString(null)
            "version" -> instance.version = jp.getValueAsString(null)
        }
    }

    override fun serialize(`object`: PanelStatus?, jsonGenerator: com.fasterxml.jackson.core.JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // id is always written as a number, so a panel read without an id is written back with
        // "id": 0.
        jsonGenerator.writeNumberField("id", `object`!!.id)
        if (`object`.timezone != null) {
            jsonGenerator.writeStringField("timezone", `object`.timezone)
        }
        if (`object`.version != null) {
            jsonGenerator.writeStringField("version", `object`.version)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
