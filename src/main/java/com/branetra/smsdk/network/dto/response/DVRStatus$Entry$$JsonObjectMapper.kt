/*
 * Reads and writes one key/value pair of the DVR status list; DVRStatus later copies these pairs
 * into its status map. parse fills both optional strings from the matching keys, and serialize
 * leaves out either one when it is null.
 */
package com.branetra.smsdk.network.dto.response

import com.bluelinelabs.logansquare.JsonMapper
import com.branetra.smsdk.network.dto.response.DVRStatus.Entry

class `DVRStatus$Entry$$JsonObjectMapper` : JsonMapper<Entry>() {
    override fun parse(jp: com.fasterxml.jackson.core.JsonParser): Entry? {
        val instance = Entry()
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

    override fun parseField(instance: Entry, fieldName: String?, jp: com.fasterxml.jackson.core.JsonParser) {
        // A scalar that is not a string is turned into its text, so {"key":"version","value":3}
        // stores "3". A JSON null or a nested object gives null.
        when (fieldName) {
            "key" -> instance.key = jp.getValueAsString(null)
            "value" -> instance.value = jp.getValueAsString(null)
        }
    }

    override fun serialize(`object`: Entry?, jsonGenerator: com.fasterxml.jackson.core.JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // When key or value is null it is left out here, so the written object lacks that key. The
        // status map in DVRStatus requires both to be set.
        if (`object`!!.key != null) {
            jsonGenerator.writeStringField("key", `object`.key)
        }
        if (`object`.value != null) {
            jsonGenerator.writeStringField("value", `object`.value)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
