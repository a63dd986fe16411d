/*
 * Converts a ResolveIncidentRequest to and from JSON token by token with Jackson. parse checks for
 * an opening object, then reads each key through parseField. Only resolutionMessage is kept, and
 * other keys are skipped. serialize writes that field only when it is set, and writes the braces
 * only if asked to.
 */
package com.branetra.streety.api.backend.data.incident.request

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ResolveIncidentRequest$$JsonObjectMapper` : JsonMapper<ResolveIncidentRequest>() {

    override fun parse(jp: JsonParser): ResolveIncidentRequest? {
        val instance = ResolveIncidentRequest()
        // Before the first read the parser has no current token, so it is advanced once.
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // A top-level value that is not an object is skipped and returns null.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // An unknown key whose value is an object or an array is skipped here in full.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: ResolveIncidentRequest, fieldName: String?, jp: JsonParser) {
        // A number value such as 5 is read as the text "5". An object or array value leaves the
        // field null.
        when (fieldName) {
            "resolutionMessage" -> instance.resolutionMessage = jp.getValueAsString(null)
        }
    }

    override fun serialize(`object`: ResolveIncidentRequest, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        // A missing message writes no key at all, so an empty object {} comes out when braces are
        // requested.
        if (`object`.resolutionMessage != null) {
            jsonGenerator.writeStringField("resolutionMessage", `object`.resolutionMessage)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }


}
