/*
 * Reads and writes one quota record of the DVR status: an optional name and five Long counters.
 * Unlike the other status blocks, its JSON keys start with a capital letter. parse fills the
 * counters with lenient conversion. serialize always writes all five counters but leaves out the
 * name when it is null.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.branetra.smsdk.network.dto.response.DVRStatus.QuotaStatus

class `DVRStatus$QuotaStatus$$JsonObjectMapper` : JsonMapper<QuotaStatus>() {
    override fun parse(jp: com.fasterxml.jackson.core.JsonParser): QuotaStatus? {
        val instance = QuotaStatus()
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

    override fun parseField(instance: QuotaStatus, fieldName: String?, jp: com.fasterxml.jackson.core.JsonParser) {
        // Keys are matched with case, so a lower-case "usage" or "name" falls through and the
        // default 0 or null stays.
        when (fieldName) {
            "Name" -> instance.name = jp.getValueAsString(null)
            "Reservation" -> instance.reservation = jp.valueAsLong
            "TeamHardLimit" -> instance.teamHardLimit = jp.valueAsLong
            "TeamSoftLimit" -> instance.teamSoftLimit = jp.valueAsLong
            "TeamUsage" -> instance.teamUsage = jp.valueAsLong
            "Usage" -> instance.usage = jp.valueAsLong
        }
    }

    override fun serialize(`object`: QuotaStatus?, jsonGenerator: com.fasterxml.jackson.core.JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`!!.name != null) {
            jsonGenerator.writeStringField("Name", `object`.name)
        }
        // Counters are written whether or not they were in the input. A record read with only
        // "Usage": 10 is written back with Reservation, TeamHardLimit, TeamSoftLimit and TeamUsage
        // all 0.
        jsonGenerator.writeNumberField("Reservation", `object`.reservation)
        jsonGenerator.writeNumberField("TeamHardLimit", `object`.teamHardLimit)
        jsonGenerator.writeNumberField("TeamSoftLimit", `object`.teamSoftLimit)
        jsonGenerator.writeNumberField("TeamUsage", `object`.teamUsage)
        jsonGenerator.writeNumberField("Usage", `object`.usage)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
